package obsaren.xkw.xflm;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import java.util.UUID;

public class BaseCode {
    /**
     * The web server that serves the pages, ending in "/". Points at this machine.
     */
    private static final String BaseUrl = "http://localhost:8080/";
    private static final String PREFS = "xflm";

    public static String GetBaseUrl() {
        return BaseUrl;
    }

    /**
     * A code that stays the same for this device, made from its build fields.
     */
    public static String GetMachineCode() {
        // Build fields are the same on every unit of one model, so such devices share this code.
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // A name-based (MD5) UUID with the dashes removed is always 32 hex characters.
        return UUID.nameUUIDFromBytes(fields.getBytes()).toString().replace("-", "");
    }

    /**
     * The saved account, or "" when there is none.
     */
    public static String getUserAccount(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("account", "");
    }

    public static void saveUserAccount(Context ctx, String account) {
        // commit() finishes writing before it returns, so the next getUserAccount sees the value.
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("account", account).commit();
    }

    public static void CleanUserAccount(Context ctx) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("account").commit();
    }

    /**
     * Metres between two points, each given longitude first.
     */
    public static double Distance(double lng1, double lat1, double lng2, double lat2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }
}
