/*
 * Builds the two intents a page's image upload can start, one picking from the gallery and one
 * taking a photo into a new file, then turns the activity result back into a file path.
 * retrievePath prefers the Uri in the returned data and falls back to the EXTRA_OUTPUT Uri on the
 * intent that was started, because a camera result may come back with no data at all.
 */
package obsaren.xkw.xflm;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class ImageUtil {

    // 图片目录
    public static String getDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/wmqyfhb/pic";
    }

    // 从相册选择
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    // 拍照,照片存到图片目录下的新文件
    public static Intent takeBigPicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each call names a new file after the current time in milliseconds, so photos do not
        // overwrite each other; retrievePath later reads this same Uri back from the intent's
        // extra.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getDirPath(), System.currentTimeMillis() + ".jpg")));
        return intent;
    }

    /**
     * The file path of the image in dataIntent (a file: or content: Uri) or, when it carries none,
     * of the camera's EXTRA_OUTPUT in sourceIntent. Null when there is neither.
     */
    public static String retrievePath(Context context, Intent sourceIntent, Intent dataIntent) {
        Uri uri = dataIntent == null ? null : dataIntent.getData();
        if (uri == null) {
            // Camera case: with no Uri in the result, the path comes from the output Uri the
            // caller put on the intent it started; a file: Uri's getPath is the plain file path.
            uri = sourceIntent == null ? null : (Uri) sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            return uri == null ? null : uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            String path = null;
            // A content: Uri is resolved through the media provider's DATA column; a null cursor
            // or an empty result leaves the path null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
            return path;
        }
        // Any other scheme, such as file:, yields the Uri's own path part.
        return uri.getPath();
    }
}
