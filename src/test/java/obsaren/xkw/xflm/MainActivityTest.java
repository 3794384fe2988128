package obsaren.xkw.xflm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String BASE = BaseCode.GetBaseUrl();
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private WebView web;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main = start();
    }

    @After
    public void tearDown() {
        PayTask.answer = "resultStatus={6001};memo={};result={}";
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.webView1);
        return activity;
    }

    private void go(String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    private String page() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    private static String b64(String text) {
        return android.util.Base64.encodeToString(text.getBytes(), android.util.Base64.NO_WRAP);
    }

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsHomeOrLoginAndOpensWelcome() {
        assertEquals(BASE + "home.aspx", page());
        assertEquals(WelcomeActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(View.GONE, main.findViewById(R.id.textView_demo_0).getVisibility());
        assertEquals(3000, shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());

        BaseCode.saveUserAccount(app, "13800000000");
        start();
        assertEquals(BASE + "login.aspx?sid=13800000000&shash=" + BaseCode.GetMachineCode(), page());
    }
}
