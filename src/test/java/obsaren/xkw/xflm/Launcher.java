package obsaren.xkw.xflm;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MainActivity in its host (Robolectric) as Android launches it, and prints its
 * first screen. Run it with: mvn -B -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        // setup() runs create, start and resume and makes the window visible, as a real launch
        // does.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView1);
        System.out.println("page: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("demo labels: " + (activity.findViewById(R.id.textView_demo_0).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        // This is the activity that MainActivity started over itself, the welcome screen.
        System.out.println("on top: " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
