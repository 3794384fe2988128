/*
 * Draws the activity's whole window, its decor view, into a bitmap and writes it as a PNG,
 * creating the folder first; any write error is only printed, and no file is then left for
 * sharing.
 */
package obsaren.xkw.xflm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenShot {
    /**
     * Saves a PNG of the activity's window at sdcard/wmqyfhb/cutpic.png, the path Share hands on.
     */
    public static void shoot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap throws on zero, which a view that
        // is not laid out yet reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path has no leading slash, so java.io.File resolves it against the process's working
        // directory.
        File file = new File("sdcard/wmqyfhb/cutpic.png");
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
