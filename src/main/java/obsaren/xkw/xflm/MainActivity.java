/*
 * Runs a WebView shell around a remote site, with native features the page side can reach through
 * the two web clients, which are handed this activity. Pages come from BaseCode's base URL. Four
 * bottom image buttons switch between fixed pages. A location listener refreshes the self-location
 * fields, and GetMyLocation turns them into query strings. File uploads follow one path:
 * openFileChooserCallBack stores the page's callback, showOptions starts the gallery or the
 * camera, and onActivityResult or the cancel listener answers the callback and clears it. Map and
 * scan results come back through onActivityResult and load new pages.
 */
package obsaren.xkw.xflm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import java.io.File;
import java.util.Locale;

public class MainActivity extends Activity implements ReWebChomeClient.OpenFileChooserCallBack{

    /**
     * The request codes tell results apart in onActivityResult, where PICK_IMAGE and IMAGE_CAPTURE
     * share one branch.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    private static final int REQUEST_CODE_MAP=2;
    private static final int REQUEST_CODE_PICK_IMAGE = 3;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 4;
    /**
     * Static and set in onCreate from manifest meta-data. It decides whether the demo labels show
     * and whether Share does anything.
     */
    public static boolean isDemo=false;           //是否是demo演示版本
    private WebView webview;
    private ImageView maindownbutton_0;
    private ImageView maindownbutton_1;
    private ImageView maindownbutton_2;
    private ImageView maindownbutton_3;
    LocationClient mLocClient;
    MapView mMapView   = null;
    BaiduMap mBaiduMap = null;
    /**
     * Registered with the location client in onCreate; it writes SelfLocationX/Y and
     * SelfLocationAddress.
     */
    public MyMainLocationListenner  myListener= new MyMainLocationListenner();
    /**
     * X holds longitude and Y holds latitude, as the listener assigns them. These defaults stand
     * until the first fix arrives.
     */
    private  double SelfLocationX = 106.00;
    private  double SelfLocationY = 26.60;
    private  String SelfLocationAddress ="";
    /**
     * Time of the last back press that showed the exit toast, used for the double-press exit in
     * onKeyDown.
     */
    private long exitTime = 0;
    /**
     * Account from BaseCode; an 11-character value makes onCreate open the login page instead of
     * home.
     */
    public String  MyTelphone="";

    /**
     * The intent started for the last pick or capture, kept so ImageUtil.retrievePath can recover
     * the file path when the result arrives.
     */
    private Intent mSourceIntent;
    private ValueCallback<Uri> mUploadMsg;
    /**
     * When both pending callbacks are set, onActivityResult answers this array form first; both
     * are cleared after any pick or capture result.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView adds content, so these two
        // calls keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        //获取是否Demo演示版本
        try {
            // GET_META_DATA is needed for metaData to be filled; getBoolean returns false when the
            // key is absent.
            ApplicationInfo appInfo= this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            isDemo = appInfo.metaData.getBoolean("obsaren.xkw.xflm.isdemo");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if(isDemo){
            Toast.makeText(getApplicationContext(), "演示版本,该版本仅供演示使用!", Toast.LENGTH_LONG).show();
            findViewById(R.id.textView_demo_0).setVisibility(View.VISIBLE);
            findViewById(R.id.textView_demo_1).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.textView_demo_0).setVisibility(View.GONE);
            findViewById(R.id.textView_demo_1).setVisibility(View.GONE);
        }

        webview = findViewById(R.id.webView1);
        final  WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultZoom(ZoomDensity.MEDIUM);

        // For an 11-character account "x" the page becomes base + "login.aspx?sid=x&shash=" +
        // machine code; any other length opens home.aspx.
        MyTelphone         = BaseCode.getUserAccount(this);
        if(MyTelphone.length()==11) {
            webview.loadUrl(BaseCode.GetBaseUrl()+"login.aspx?sid="+MyTelphone+"&shash="+BaseCode.GetMachineCode());
        }else{
            webview.loadUrl(BaseCode.GetBaseUrl()+"home.aspx");
        }
        // Both clients get a back-reference to this activity.
        MyWebViewClient mwvc = new MyWebViewClient();
        mwvc.mainactivity=this;
        webview.setWebViewClient(mwvc);
        ReWebChomeClient ewcc = new ReWebChomeClient(this);
        ewcc.mainactivity=this;
        webview.setWebChromeClient(ewcc);
        InitDownButton();

        //启动欢迎页面
        Intent intentWelcome = new Intent();
        intentWelcome.setClass(getApplicationContext(), WelcomeActivity.class);
        startActivity(intentWelcome);

        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setPriority(2);
        // With GPS on, bd09ll coordinates, addresses requested and a 3000 ms span, the listener is
        // called about every 3 seconds while the client runs.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(3000);
        option.setNeedDeviceDirect(false);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in onCreate.
        mLocClient.stop();
    }
    /**
     * On API levels above HONEYCOMB, TypeID 1 stores Bodys as a raw URI clip and any other value
     * stores it as plain text. Older levels use the text clipboard and ignore TypeID.
     */
    public   void CopyToClipboard(String Bodys,int TypeID){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
            ClipboardManager c=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            if(TypeID==1)
                c.setPrimaryClip(ClipData.newRawUri("data",Uri.parse(Bodys)));
            else
                c.setPrimaryClip(ClipData.newPlainText("data",Bodys));
        }
        else{
            android.text.ClipboardManager c=(android.text.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(Bodys);
        }
    }
    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context ctx) {
        int versionCode=0;
        try {
            versionCode=ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
        }
        return  versionCode;
    }
    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getVersionName(Context ctx) {
        String versionName="";
        try {
            versionName=ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
        }
        return  versionName;
    }
    /**
     * WithAsk picks the separator: true starts with "&" to append to a URL that already has a
     * query, false starts with "?" to begin one. WithAddress adds the address, URL-encoded. Before
     * the first fix this gives "?Lx=106.000000&Ly=26.600000" from the field defaults.
     */
    public String GetMyLocation(boolean WithAsk,boolean WithAddress){
        if(WithAsk&&WithAddress){
            // Locale.US keeps a dot as the decimal separator whatever the device locale, so 106
            // gives "106.000000" and never "106,000000".
            return  "&Lx="+ String.format(Locale.US, "%.6f", SelfLocationX)+"&Ly="+String.format(Locale.US, "%.6f", SelfLocationY)+"&address="+Uri.encode(SelfLocationAddress);
        }else if(WithAsk){
            return "&Lx="+String.format(Locale.US, "%.6f", SelfLocationX)+"&Ly="+String.format(Locale.US, "%.6f", SelfLocationY);
        }else if(WithAddress){
            return  "?Lx="+String.format(Locale.US, "%.6f", SelfLocationX)+"&Ly="+String.format(Locale.US, "%.6f", SelfLocationY)+"&address="+Uri.encode(SelfLocationAddress);
        }else{
            return "?Lx="+String.format(Locale.US, "%.6f", SelfLocationX)+"&Ly="+String.format(Locale.US, "%.6f", SelfLocationY);
        }
    }
    //在地图中打开店铺
    public void  OpenMapShop(int ShopID,Double Locationx,Double Locationy){
        // The map activity's reply comes back under REQUEST_CODE_MAP and opens that shop's page.
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MapActivity.class);
        intent.putExtra("shopid",ShopID);
        intent.putExtra("Locationx",Locationx);
        intent.putExtra("Locationy",Locationy);
        startActivityForResult(intent, REQUEST_CODE_MAP);
    }
    //打开二维码扫描页面
    public void OpenQrActivity(){
        //启动二维码扫描
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MipcaActivityCapture.class);
        // The scanner replies under REQUEST_CODE_SCAN with the text in the "result" extra.
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * Each button sets its own image to the underscore-suffixed drawable and the other three to
     * the plain one, then loads its page; the selected tab lives only in these images.
     */
    private void InitDownButton(){
        maindownbutton_0=findViewById(R.id.imageView_Button_0);
        maindownbutton_1=findViewById(R.id.imageView_Button_1);
        maindownbutton_2=findViewById(R.id.imageView_Button_2);
        maindownbutton_3=findViewById(R.id.imageView_Button_3);
        maindownbutton_0.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                maindownbutton_0.setImageResource(R.drawable.mainsbutton0_);
                maindownbutton_1.setImageResource(R.drawable.mainsbutton1);
                maindownbutton_2.setImageResource(R.drawable.mainsbutton2);
                maindownbutton_3.setImageResource(R.drawable.mainsbutton3);
                webview.loadUrl(BaseCode.GetBaseUrl()+"home.aspx");
            }
        });
        maindownbutton_1.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                maindownbutton_0.setImageResource(R.drawable.mainsbutton0);
                maindownbutton_1.setImageResource(R.drawable.mainsbutton1_);
                maindownbutton_2.setImageResource(R.drawable.mainsbutton2);
                maindownbutton_3.setImageResource(R.drawable.mainsbutton3);
                webview.loadUrl(BaseCode.GetBaseUrl() + "shoplist.aspx?id=-1");
            }
        });
        maindownbutton_2.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                maindownbutton_0.setImageResource(R.drawable.mainsbutton0);
                maindownbutton_1.setImageResource(R.drawable.mainsbutton1);
                maindownbutton_2.setImageResource(R.drawable.mainsbutton2_);
                maindownbutton_3.setImageResource(R.drawable.mainsbutton3);
                webview.loadUrl(BaseCode.GetBaseUrl()+"self.aspx");
            }
        });
        maindownbutton_3.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                maindownbutton_0.setImageResource(R.drawable.mainsbutton0);
                maindownbutton_1.setImageResource(R.drawable.mainsbutton1);
                maindownbutton_2.setImageResource(R.drawable.mainsbutton2);
                maindownbutton_3.setImageResource(R.drawable.mainsbutton3_);
                webview.loadUrl(BaseCode.GetBaseUrl()+"more.aspx");
            }
        });
    }
    public void Share(String Url,String Title,String Bodys,String ImgStr){
        if(isDemo){
            Toast.makeText(getApplicationContext(), "当前是演示版本,无法进行分享!", Toast.LENGTH_LONG).show();
        }else{
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            oks.setTitle(Title);
            oks.setTitleUrl(Url);
            oks.setText(Bodys+" "+Url);
            // "cut" takes a screenshot first and then shares the fixed path. Any other non-empty
            // value is used as an image path. An empty value shares no image.
            if(ImgStr.equals("cut")){
                ScreenShot.shoot(this);
                oks.setImagePath("sdcard/wmqyfhb/cutpic.png");
            }else if(ImgStr.length()>0){
                oks.setImagePath(ImgStr);//确保SDcard下面存在此张图片
            }
            oks.setUrl(Url);
            oks.setComment(Bodys);
            oks.setSite(getResources().getString(R.string.app_name));
            oks.setSiteUrl(Url);

            // 启动分享GUI
            oks.show(this);
        }
    }
    //打开百度地图
    public void OpenBaiduMap()
    {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MapActivity.class);
        startActivityForResult(intent, REQUEST_CODE_MAP);
    }
    /**
     * Loads whatever URL it is given, with no scheme check.
     */
    public void NativeUrl(String url){
        webview.loadUrl(url);
    }
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
    /**
     * A fix with nonzero latitude and longitude is stored. Otherwise all three fields reset, so
     * GetMyLocation(false,false) then gives "?Lx=0.000000&Ly=0.000000" instead of the defaults.
     */
    public class MyMainLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location.getLatitude()!=0&&location.getLongitude()!=0){
                SelfLocationY=location.getLatitude();
                SelfLocationX=location.getLongitude();
                SelfLocationAddress=location.getAddrStr();
            }else{
                SelfLocationX =0;
                SelfLocationY=0;
                SelfLocationAddress="";
            }
        }
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                // Only a successful scan is used, and only if isWebUrl accepts it.
                if(resultCode ==RESULT_OK){
                    Bundle bundle = data.getExtras();
                    String result =bundle.getString("result");
                    if (isWebUrl(result)) {
                        webview.loadUrl(result);
                    }
                }
                break;
            case REQUEST_CODE_MAP:
                // Any non-null reply loads a shop page. If the "shopid" extra is missing, getInt
                // gives 0 and the page is "shop.aspx?ID=0".
                if(data != null){
                    int ShopIDs= data.getExtras().getInt("shopid");
                    webview.loadUrl(BaseCode.GetBaseUrl()+"shop.aspx?ID="+ShopIDs);
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_IMAGE_CAPTURE:
                try {
                    // resultCode is not checked here. The answer depends only on whether
                    // retrievePath yields a path to an existing file; if not, the callback gets
                    // null.
                    if (mUploadMessageForAndroid5 != null)
                    {
                        // retrievePath gets both the started intent and the returned data, since
                        // the gallery and the camera report the file differently.
                        String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                        if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                            Uri uri = Uri.fromFile(new File(sourcePath));
                            if (uri != null) {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
                            } else {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                            }
                            Toast.makeText(getApplicationContext(), "图片正在上传中......", Toast.LENGTH_LONG).show();
                        } else {
                            mUploadMessageForAndroid5.onReceiveValue(null);
                            Toast.makeText(getApplicationContext(), "sourcePath empty or not exists.", Toast.LENGTH_SHORT).show();
                        }
                    } else if (mUploadMsg != null) {
                        String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                        if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                            Uri uri = Uri.fromFile(new File(sourcePath));
                            mUploadMsg.onReceiveValue(uri);
                            Toast.makeText(getApplicationContext(), "图片正在上传中......", Toast.LENGTH_LONG).show();
                        } else {
                            mUploadMsg.onReceiveValue(null);
                            Toast.makeText(getApplicationContext(), "sourcePath empty or not exists.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each callback is answered once; the next file input brings its own.
                mUploadMessageForAndroid5 = null;
                mUploadMsg = null;
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeats from a held key. Back first walks the WebView
        // history and only then counts toward exit. The key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                // exitTime starts at 0, so the first press always shows the toast. A press at
                // 10,000 ms sets exitTime; a second at 11,500 ms (1,500 apart) exits, while one at
                // 12,500 ms shows the toast again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "在次按下退出消费联盟", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * acceptType is ignored; every request offers the same gallery-or-camera choice.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }
    /**
     * Item 0 opens the gallery and any other item the camera, whose picture directory is made
     * first. mSourceIntent keeps the started intent for onActivityResult. Cancelling the dialog
     * answers the pending callbacks through ReOnCancelListener.
     */
    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle(R.string.options);
        alertDialog.setItems(R.array.options,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) { // 从相册选择
                            mSourceIntent = ImageUtil.choosePicture();
                            startActivityForResult(mSourceIntent,
                                    REQUEST_CODE_PICK_IMAGE);
                        } else {
                            fixDirPath();
                            mSourceIntent = ImageUtil.takeBigPicture();
                            startActivityForResult(mSourceIntent,
                                    REQUEST_CODE_IMAGE_CAPTURE);
                        }
                    }
                });
        alertDialog.show();
    }
    // 确保图片目录存在
    private void fixDirPath() {
        // mkdirs also creates any missing parent directories; nothing happens if the path already
        // exists.
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
    /**
     * Answers each pending upload callback with null and clears it, so a dismissed choice still
     * gets a reply and the next file input brings a new callback.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
        }
    }
}
