/*
 * Shows the welcome layout and finishes itself 2000 ms later through a Handler bound to the looper
 * of the thread running onCreate, which is the main thread.
 */
package obsaren.xkw.xflm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

//欢迎页面,显示片刻后自行关闭
public class WelcomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
