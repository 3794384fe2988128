package obsaren.xkw.xflm;

/**
 * Standard Base64, as the pages send it in the URLs they ask the app to handle.
 */
public class Base64 {
    /**
     * DEFAULT also accepts line breaks. Input that is not valid Base64 throws
     * IllegalArgumentException.
     */
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
