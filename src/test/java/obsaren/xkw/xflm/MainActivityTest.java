/*
 * Robolectric tests that drive MainActivity the way its pages do. Most tests hand a URL to the
 * WebView client's shouldOverrideUrlLoading through go, then read the last loadUrl target with
 * page or the next started intent with started. Location comes from the shadow LocationManager
 * through fix; before any fix the activity reports Lx 106.0, Ly 26.6. Started intents queue up, so
 * a bare started() call discards earlier ones, such as the WelcomeActivity start, before the
 * intent under test.
 */
package obsaren.xkw.xflm;

import android.Manifest;
import android.app.Activity;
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
import org.robolectric.android.controller.ActivityController;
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
    /**
     * The base ends in "/", so page names are appended directly.
     */
    private static final String BASE = BaseCode.GetBaseUrl();
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private WebView web;

    @Before
    public void setUp() {
        // Granted before the activity starts, so MainActivity can ask for GPS updates when it is
        // created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main = start();
    }

    @After
    public void tearDown() {
        // PayTask.answer is static and lives on across tests, so a test that changes it must not
        // pass it on to the next one.
        PayTask.answer = "resultStatus={6001};memo={};result={}";
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // web is replaced on each call, so go and page then target the newest activity even where
        // main still holds an earlier one.
        web = activity.findViewById(R.id.webView1);
        return activity;
    }

    private void go(String url) {
        // Calls the activity's own WebViewClient as the WebView would for a link; whatever the
        // client loads in answer is what page() then reads.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    private String page() {
        // Reflects only loadUrl calls, not moves through history.
        return shadowOf(web).getLastLoadedUrl();
    }

    private Intent started() {
        // Pops the oldest started intent not read yet, or gives null when none is left.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String b64(String text) {
        // NO_WRAP keeps the encoded text on one line so it can sit in a URL.
        return android.util.Base64.encodeToString(text.getBytes(), android.util.Base64.NO_WRAP);
    }

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Idling the main looper lets an update posted there be delivered before the test reads
        // the location.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsHomeOrLoginAndOpensWelcome() {
        assertEquals(BASE + "home.aspx", page());
        assertEquals(WelcomeActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(View.GONE, main.findViewById(R.id.textView_demo_0).getVisibility());
        // MainActivity's first GPS request asks for an update every 3000 ms.
        assertEquals(3000, shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 3 s of virtual time is past the 2000 ms delay, so the posted finish runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());

        // With an account saved, a new activity opens login.aspx with the account as sid and the
        // device code as shash, not home.aspx.
        BaseCode.saveUserAccount(app, "13800000000");
        start();
        assertEquals(BASE + "login.aspx?sid=13800000000&shash=" + BaseCode.GetMachineCode(), page());
    }

    @Test
    public void tabsLoadTheirPagesAndMarkTheTappedOne() {
        // The four arrays run in parallel by index: tapping button i must load pages[i] and show
        // the tapped drawable on button i only, every other button showing its plain one.
        int[] ids = {R.id.imageView_Button_0, R.id.imageView_Button_1, R.id.imageView_Button_2, R.id.imageView_Button_3};
        int[] plain = {R.drawable.mainsbutton0, R.drawable.mainsbutton1, R.drawable.mainsbutton2, R.drawable.mainsbutton3};
        int[] tapped = {R.drawable.mainsbutton0_, R.drawable.mainsbutton1_, R.drawable.mainsbutton2_, R.drawable.mainsbutton3_};
        String[] pages = {"home.aspx", "shoplist.aspx?id=-1", "self.aspx", "more.aspx"};
        for (int i = 0; i < 4; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(BASE + pages[i], page());
            for (int j = 0; j < 4; j++) {
                ImageView button = main.findViewById(ids[j]);
                assertEquals(j == i ? tapped[j] : plain[j], shadowOf(button.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void locationFixReachesThePages() {
        // fix takes latitude first, but the URLs carry longitude as Lx and latitude as Ly with six
        // decimals: fix(26.5, 106.7) gives Lx=106.700000&Ly=26.500000.
        fix(26.5, 106.7);
        go(BASE + "home.aspx");
        // home.aspx also gets code=1, shoplist.aspx, which already has a query, gets "&" instead
        // of "?" and an empty address=, and MyFavorShop.aspx gets only the coordinates.
        assertEquals(BASE + "home.aspx?Lx=106.700000&Ly=26.500000&code=1", page());
        go(BASE + "shoplist.aspx?id=2");
        assertEquals(BASE + "shoplist.aspx?id=2&Lx=106.700000&Ly=26.500000&address=", page());
        go(BASE + "MyFavorShop.aspx");
        assertEquals(BASE + "MyFavorShop.aspx?Lx=106.700000&Ly=26.500000", page());
    }

    @Test
    public void accountIsSavedAndCleared() {
        // The 11-digit number after type=1& is saved as the account and the page moves on to
        // self.aspx.
        go(BASE + "login_ok.aspx?type=1&13800000000");
        assertEquals("13800000000", BaseCode.getUserAccount(app));
        assertEquals(BASE + "self.aspx", page());
        go(BASE + "login.aspx");
        // A bare login.aspx is loaded again with an empty tel and the device code as hash.
        assertEquals(BASE + "login.aspx?tel=&hash=" + BaseCode.GetMachineCode(), page());
        // quitlogin.do clears the saved account and loads login.aspx with quit=1.
        go(BASE + "quitlogin.do");
        assertEquals("", BaseCode.getUserAccount(app));
        assertEquals(BASE + "login.aspx?quit=1", page());
    }

    @Test
    public void scannedWebAddressIsLoaded() {
        // Discards the WelcomeActivity start so the next started() is the scanner.
        started();
        go(BASE + "openqrcode.do");
        assertEquals(BASE + "more.aspx?code=1", page());
        Intent scan = started();
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21-sized frame: width*height luminance bytes plus half as many colour bytes, so a
        // 640 by 480 preview would need 460800 bytes. Filling with 255 makes it all white.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        try {
            // The code is height by height pixels and is painted into the top-left of the
            // luminance plane, the only plane the decoder reads; a dark module sets byte y*width+x
            // to 0.
            BitMatrix code = new QRCodeWriter().encode("https://shop.example/a", BarcodeFormat.QR_CODE, size.height, size.height);
            for (int y = 0; y < size.height; y++)
                for (int x = 0; x < size.height; x++)
                    if (code.get(x, y)) frame[y * size.width + x] = 0;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Delivers the frame to onPreviewFrame, which decodes it and finishes with RESULT_OK.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The scanner's result goes back to main as the answer to the scan request, and the web
        // address it holds is then loaded.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals("https://shop.example/a", page());
    }

    @Test
    public void secondTapOnAShopOpensItsPage() {
        go(BASE + "openmaps.do");
        // openmaps.do starts MapActivity; map.do below starts another one, and that later intent
        // is the one set up.
        assertEquals(MapActivity.class.getName(), started().getComponent().getClassName());
        go(BASE + "map.do?id=3&x=106.712143&y=26.579257");
        Intent open = started();
        // The controller is kept so the map can be destroyed at the end.
        ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class, open).setup();
        MapActivity map = screen.get();
        // The map.do link itself has already loaded shop.aspx?ID=3 in main.
        assertEquals(BASE + "shop.aspx?ID=3", page());
        fix(26.58, 106.71);
        ViewGroup markers = map.findViewById(R.id.bmapView);
        assertEquals(5, markers.getChildCount());
        View shop3 = null;
        for (int i = 0; i < markers.getChildCount(); i++) {
            ImageView marker = (ImageView) markers.getChildAt(i);
            // Each marker's content description starts with its shop id and "|"; the marker of
            // shop 3, the one named in map.do, must carry the icon_gcoding drawable.
            if (marker.getContentDescription().toString().startsWith("3|")) {
                assertEquals(R.drawable.icon_gcoding, shadowOf(marker.getDrawable()).getCreatedFromResId());
                shop3 = marker;
            }
        }
        // One tap leaves the map open; a second tap on the same marker finishes it with a result.
        shop3.performClick();
        assertFalse(map.isFinishing());
        shop3.performClick();
        assertTrue(map.isFinishing());
        // The map's result makes main load that shop's page.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals(BASE + "shop.aspx?ID=3", page());
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // While the map is open there is one GPS request more than main alone makes, and
        // destroying the map drops it, so the map removes its own request on destroy.
        assertEquals(2, shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        screen.destroy();
        assertEquals(1, shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    private void awaitPage(String expected) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart (about 2 s in all), idling the main looper each time
        // so a page loaded later has time to arrive; the assertion comes only after the loop.
        for (int i = 0; i < 100 && !expected.equals(page()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, page());
    }

    @Test
    public void depositPaysAndShowsItsResult() throws Exception {
        // payResult.aspx is loaded at once; the stub's answer, status 6001 as restored by
        // tearDown, then leads to moneyDeposit.aspx?msg=cancel&id=7.
        go(BASE + "deposit.do?id=7&a=" + b64("order=1"));
        assertEquals(BASE + "payResult.aspx", page());
        awaitPage(BASE + "moneyDeposit.aspx?msg=cancel&id=7");
    }

    @Test
    public void callsDialTheShop() {
        started();
        // call.do opens the shop's page by id and starts an ACTION_DIAL intent for the number,
        // which opens the dialer without placing a call.
        go(BASE + "call.do?id=5&tel=13800000000");
        assertEquals(BASE + "shop.aspx?ID=5", page());
        Intent call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
        // callphone.do after a "#" in a page dials its tel too.
        go(BASE + "shop.aspx#callphone.do?tel=0851123");
        call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0851123", call.getDataString());
    }

    @Test
    public void shareSendsTheScreenshot() {
        started();
        // share.do takes four Base64 values; the send intent gets b as subject and the body c, a
        // space and the link a as text.
        go(BASE + "shop.aspx#share.do?a=" + b64("http://s/1") + "&b=" + b64("T") + "&c=" + b64("B") + "&d=" + b64("cut"));
        // The started intent is a chooser; the real ACTION_SEND sits in its EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("B http://s/1", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attached stream is the screenshot file, so it must exist and not be empty.
        assertTrue(new File(image.getPath()).length() > 0);
    }

    @Test
    public void copyPutsTextOrUriOnTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // copyfile.do puts plain text on the clipboard, and copyurl.do puts a Uri item; the toast
        // follows the copy.
        go(BASE + "shop.aspx#copyfile.do?a=" + b64("hello"));
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        go(BASE + "shop.aspx#copyurl.do?a=" + b64("http://s/2"));
        assertEquals(Uri.parse("http://s/2"), clipboard.getPrimaryClip().getItemAt(0).getUri());
        assertEquals("已经拷贝内容到剪切板！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void apkLinkOpensOutside() {
        started();
        // A link to an .apk is handed to an outside ACTION_VIEW intent carrying the same URL.
        go(BASE + "app.apk");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(BASE + "app.apk", view.getDataString());
    }

    @Test
    public void pickedImageGoesToThePage() throws Exception {
        // A one-slot array lets the anonymous callback record what it receives.
        final Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) { answer[0] = value; }
        };
        // A file request shows an options dialog: item 0 picks from the gallery, and item 1, used
        // in cameraPictureGoesToThePage, takes a photo.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        started();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = started();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = File.createTempFile("pic", ".jpg");
        // A picked file: Uri reaches the page as a one-element array.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertArrayEquals(new Uri[]{Uri.fromFile(image)}, answer[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A cancelled pick still answers the callback, with null, since WebView expects every
        // request to be answered.
        shadowOf(main).receiveResult(started(), Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);

        // answer is set to a non-null value first, so the null check below proves the callback ran
        // when the dialog was cancelled without a choice.
        answer[0] = new Uri[0];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // Idling lets the dialog's cancel handling run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer[0]);
    }

    @Test
    public void backWalksHistoryThenAsksAgain() {
        shadowOf(web).pushEntryToHistory(BASE + "home.aspx");
        go(BASE + "self.aspx");
        shadowOf(web).pushEntryToHistory(BASE + "self.aspx");
        // The first back goes back in history to home.aspx without a loadUrl, so page() still
        // shows self.aspx.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(BASE + "home.aspx", web.getUrl());
        assertEquals(BASE + "self.aspx", page()); // nothing is loaded over the page gone back to
        // With no history left, back shows the press-again toast and does not finish yet.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("在次按下退出消费联盟", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void networkErrorShowsTheErrorPage() {
        // The activity answers the error by loading the bundled neterr.html asset and showing a
        // toast.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", BASE + "home.aspx");
        assertEquals("file:///android_asset/neterr.html", page());
        assertEquals("网络链接中断......", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationFormsAndTheZeroFix() {
        // The first flag picks "&" instead of "?"; the second appends an empty address=. With no
        // fix yet, the values are the defaults.
        assertEquals("?Lx=106.000000&Ly=26.600000", main.GetMyLocation(false, false));
        assertEquals("&Lx=106.000000&Ly=26.600000", main.GetMyLocation(true, false));
        assertEquals("?Lx=106.000000&Ly=26.600000&address=", main.GetMyLocation(false, true));
        assertEquals("&Lx=106.000000&Ly=26.600000&address=", main.GetMyLocation(true, true));
        // A fix at 0, 0 is reported as it stands, not replaced by the defaults.
        fix(0, 0);
        assertEquals("?Lx=0.000000&Ly=0.000000", main.GetMyLocation(false, false));
    }

    @Test
    public void pageStartAddsWhatIsMissing() {
        // Each pair is a URL given to onPageStarted and the URL the activity should then load, or
        // null when it must load nothing; a query that already has code=1, address= or any
        // parameter on home.aspx leaves the page alone.
        String[][] cases = {
                {"home.aspx", "home.aspx?Lx=106.000000&Ly=26.600000&code=1"},
                {"home.aspx?a=1", null},
                {"shoplist.aspx?id=3", "shoplist.aspx?id=3&Lx=106.000000&Ly=26.600000&address="},
                {"shoplist.aspx?id=3&address=x", null},
                {"more.aspx", "more.aspx?code=1"},
                {"more.aspx?code=1", null}};
        for (String[] c : cases) {
            // Loading about:blank first makes "nothing loaded" show as page() staying about:blank.
            web.loadUrl("about:blank");
            shadowOf(web).getWebViewClient().onPageStarted(web, BASE + c[0], null);
            assertEquals(c[1] == null ? "about:blank" : BASE + c[1], page());
        }
    }

    @Test
    public void onlyAnElevenDigitAccountIsSaved() {
        // Ten digits are not saved, but the page still moves on to self.aspx.
        go(BASE + "login_ok.aspx?type=1&1380000000");
        assertEquals("", BaseCode.getUserAccount(app));
        assertEquals(BASE + "self.aspx", page());
    }

    @Test
    public void scanResultThatIsNotAWebAddressIsDropped() {
        shadowOf(main).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result", "weixin://pay"));
        assertEquals(BASE + "home.aspx", page());
    }

    @Test
    public void eachPayAnswerHasItsPage() throws Exception {
        // Status 9000 and 8000 both lead to the deposit result page and 4000 to the H5 deposit
        // page; each answer is set on the stub before the deposit link is followed.
        String[][] cases = {{"9000", "money_DepositResult.aspx?id=7"}, {"8000", "money_DepositResult.aspx?id=7"},
                {"4000", "moneyDeposit_h5.aspx?id=7"}};
        for (String[] c : cases) {
            PayTask.answer = "resultStatus={" + c[0] + "};memo={};result={}";
            go(BASE + "deposit.do?id=7&a=" + b64("order=1"));
            awaitPage(BASE + c[1]);
        }
    }

    @Test
    public void onlyASecondTapOnTheSameShopWithinTwoSecondsOpensIt() throws InterruptedException {
        go(BASE + "openmaps.do");
        // The first started() discards the welcome start, and the second, below, is the map.
        started();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, started()).setup().get();
        fix(26.58, 106.71);
        ViewGroup markers = map.findViewById(R.id.bmapView);
        markers.getChildAt(0).performClick();
        // 2.1 s of real time puts the next tap on marker 0 outside the two-second window, so it
        // counts as a first tap again.
        Thread.sleep(2100);
        markers.getChildAt(0).performClick();
        // A tap on another marker is a first tap for that marker, even straight after marker 0.
        markers.getChildAt(1).performClick();
        assertFalse(map.isFinishing());
        // A second tap on marker 1 within the window finishes the map with shopid set to the id
        // before the "|" in its description.
        markers.getChildAt(1).performClick();
        assertTrue(map.isFinishing());
        String shop = markers.getChildAt(1).getContentDescription().toString().split("\\|")[0];
        assertEquals(Integer.parseInt(shop), shadowOf(map).getResultIntent().getIntExtra("shopid", -1));
    }

    @Test
    public void cameraPictureGoesToThePage() throws Exception {
        final Uri[][] answer = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) { answer[0] = value; }
        }, null);
        started();
        // Item 1 starts the camera with an EXTRA_OUTPUT Uri; the test creates that file as a
        // camera would, then returns RESULT_OK with no data, so the path comes from the output
        // Uri.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent capture = started();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(new File(output.getPath()).createNewFile());
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, answer[0]);
    }

    @Test
    public void demoBuildShowsItsLabelsAndDoesNotShare() {
        // The isdemo flag in the app's metadata is set before a new start, so that activity reads
        // it when it is created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("obsaren.xkw.xflm.isdemo", true);
        main = start();
        started();
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView_demo_0).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView_demo_1).getVisibility());
        // Clears any further queued start so that assertNull below sees only what share.do starts.
        started();
        go(BASE + "shop.aspx#share.do?a=" + b64("u") + "&b=" + b64("t") + "&c=" + b64("b") + "&d=");
        // In the demo build share.do starts nothing and shows a toast instead.
        assertNull(started());
        assertEquals("当前是演示版本,无法进行分享!", ShadowToast.getTextOfLatestToast());
    }
}
