/*
 * Intercepts WebView navigation for MainActivity by testing the URL for page names and ".do"
 * action markers in a fixed order; the first match wins. Page URLs are rewritten with location,
 * version code, phone number or machine hash, and action URLs trigger native work: QR scanner,
 * logout, Alipay payment, dialer, map, share, clipboard, apk download or exit. Most branches then
 * load the resulting URL and report it through MainActivity.NativeUrl. onPageStarted reloads a few
 * pages that started without their parameters, and load errors switch to a bundled page.
 */
package obsaren.xkw.xflm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class MyWebViewClient extends WebViewClient {

    /**
     * Must be set before any navigation reaches this client; most branches and the final NativeUrl
     * call use it.
     */
    MainActivity mainactivity;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.indexOf("home.aspx") >= 0) {
            // The first argument tells GetMyLocation whether the URL already has a query string.
            url += mainactivity.GetMyLocation(url.indexOf("?") >= 0, false);
            url += "&code=" + MainActivity.getVersionCode(mainactivity);
        } else if (url.indexOf("shoplist.aspx")>=0) {  //加标志，更新店铺列表信息
            url += mainactivity.GetMyLocation(url.indexOf("?") >= 0, true);
        } else if (url.indexOf("MyFavorShop.aspx") >= 0)  //自己的收藏
        {
            url += mainactivity.GetMyLocation(url.indexOf("?") >= 0, false);
        } else if (url.indexOf("openqrcode.do") >= 0) {
            mainactivity.OpenQrActivity();
            mainactivity.MyTelphone = "";
            // The scanner is opened and the stored phone is cleared, while the WebView moves on to
            // more.aspx with the version code.
            url = BaseCode.GetBaseUrl() + "more.aspx?code=" + MainActivity.getVersionCode(mainactivity);
        } else if (url.indexOf("quitlogin.do") >= 0) {
            BaseCode.CleanUserAccount(mainactivity);
            url = BaseCode.GetBaseUrl() + "login.aspx?quit=1";
        } else if (url.indexOf("login.aspx") >= 0) {
            // The tel and hash parameters are joined with "?" or "&", depending on whether a query
            // already exists.
            url += (url.indexOf("?") >= 0 ? "&" : "?") + "tel=" + mainactivity.MyTelphone + "&hash=" + BaseCode.GetMachineCode();
        } else if (url.indexOf("login_ok.aspx?type=1") >= 0) {
            String UserTel = "";
            // The account is whatever follows the last '&' and is saved only when it is exactly 11
            // characters long; the page goes to self.aspx either way.
            if (url.lastIndexOf('&') > 0) {
                UserTel = url.substring(url.lastIndexOf('&') + 1);
                if (UserTel.length() == 11)  //只有输入正确的账号才响应
                {
                    BaseCode.saveUserAccount(mainactivity, UserTel);
                }
            }
            url = BaseCode.GetBaseUrl() + "self.aspx";
        } else if (url.indexOf("deposit.do") > 0) {

            // Expects "deposit.do?id=<ids>&a=<Base64 order>" with id before a; payment runs
            // asynchronously in alipayMgr, while payResult.aspx loads immediately.
            String Ids = url.substring(url.indexOf("?id=") + 4, url.indexOf("&a="));
            String PayStr = url.substring(url.indexOf("&a=") + 3);

            byte[] payBytes = Base64.decode(PayStr);
            String orderInfo = new String(payBytes);

            alipayMgr am = new alipayMgr();
            am.mainactivity = mainactivity;
            am.PayIDs = Ids;
            am.Pay(orderInfo);

            url = BaseCode.GetBaseUrl() + "payResult.aspx";
        } else if (url.indexOf("call.do") >= 0) {
            String Ids = url.substring(url.indexOf("?id=") + 4, url.indexOf("&tel="));
            String Tel = url.substring(url.indexOf("&tel=") + 5);

            url = BaseCode.GetBaseUrl() + "shop.aspx?ID=" + Ids;
            // ACTION_DIAL opens the dialer with the number filled in, while the WebView shows the
            // shop page.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Tel));
            mainactivity.startActivity(intent);
        } else if (url.indexOf("#callphone.do") >= 0) {
            String Tel = url.substring(url.indexOf("?tel=") + 5);

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Tel));
            mainactivity.startActivity(intent);
        } else if (url.indexOf("map.do") >= 0) {
            // 形如 map.do?id=3&x=106.712143&y=26.579257
            String Ids = url.substring(url.indexOf("?id=") + 4, url.indexOf("&x="));
            String LocationX = url.substring(url.indexOf("&x=") + 3, url.indexOf("&y="));
            String LocationY = url.substring(url.indexOf("&y=") + 3);
            url = BaseCode.GetBaseUrl() + "shop.aspx?ID=" + Ids;
            // With the example above, Ids "3", x "106.712143" and y "26.579257" become
            // OpenMapShop(3, 106.712143, 26.579257) while shop.aspx?ID=3 loads.
            mainactivity.OpenMapShop(Integer.parseInt(Ids), Double.parseDouble(LocationX), Double.parseDouble(LocationY));
        } else if (url.indexOf("exit.do") >= 0) {
            mainactivity.finish();
            // System.exit ends the process, so the load at the end is never reached.
            System.exit(0);
        } else if (url.indexOf("openmaps.do") >= 0) {
            mainactivity.OpenBaiduMap();
            url = BaseCode.GetBaseUrl() + "home.aspx" + mainactivity.GetMyLocation(false, false);
        } else if (url.indexOf("#share.do") >= 0)  //分享
        {
            // Parameters a, b, c and d must appear in that order; each is Base64 decoded into a
            // String with the platform default charset, and returning true leaves the current page
            // without loading anything.
            String Url = url.substring(url.indexOf("?a=") + 3, url.indexOf("&b="));
            String Title = url.substring(url.indexOf("&b=") + 3, url.indexOf("&c="));
            String Bodys = url.substring(url.indexOf("&c=") + 3, url.indexOf("&d="));
            String Img = url.substring(url.indexOf("&d=") + 3);

            byte[] urlBytes = Base64.decode(Url);
            String DecodedUrl = new String(urlBytes);

            byte[] titleBytes = Base64.decode(Title);
            String DecodedTitle = new String(titleBytes);

            byte[] bodysBytes = Base64.decode(Bodys);
            String DecodedBodys = new String(bodysBytes);

            byte[] imgBytes = Base64.decode(Img);
            String DecodedImg = new String(imgBytes);

            mainactivity.Share(DecodedUrl, DecodedTitle, DecodedBodys, DecodedImg);
            return true;
        } else if (url.indexOf("#copyfile.do?") >= 0)  { //拷贝内容到剪贴板
            String Bodys = url.substring(url.indexOf("?a=") + 3);
            byte[] bodysBytes = Base64.decode(Bodys);
            String DecodedBodys = new String(bodysBytes);
            // The second argument, 0 here and 1 in the copyurl branch, is the only difference
            // between the two branches.
            mainactivity.CopyToClipboard(DecodedBodys, 0);
            Toast.makeText(mainactivity.getApplicationContext(), "已经拷贝内容到剪切板！", Toast.LENGTH_SHORT).show();
        } else if (url.indexOf("#copyurl.do?") >= 0)  { //copy网址链接到剪贴板
            String Bodys = url.substring(url.indexOf("?a=") + 3);
            byte[] bodysBytes = Base64.decode(Bodys);
            String DecodedBodys = new String(bodysBytes);
            mainactivity.CopyToClipboard(DecodedBodys, 1);
            Toast.makeText(mainactivity.getApplicationContext(), "已经拷贝内容到剪切板！", Toast.LENGTH_SHORT).show();
        } else if (url.endsWith(".apk")) {
            Uri uri = Uri.parse(url);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
            // The apk URL is handed to another app, and the WebView stays on its current page.
            mainactivity.startActivity(viewIntent);
            return true;
        }
        // Returning true cancels the WebView's own load of the original URL, replaced by this
        // explicit load of the possibly rewritten one.
        view.loadUrl(url);
        mainactivity.NativeUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // These guards (no "?", no "&address") let each page reload once with its parameters and
        // then pass through to super, instead of looping.
        if (url.indexOf("home.aspx") >= 0) {
            if (url.indexOf("?") < 0) {
                url += mainactivity.GetMyLocation(false, false);
                view.loadUrl(url + "&code=" + MainActivity.getVersionCode(mainactivity));
                return;
            }
        } else if (url.indexOf("shoplist.aspx?id=")>=0) {
            if (url.indexOf("&address") < 0) {
                view.loadUrl(url+mainactivity.GetMyLocation(true, true));
                return;
            }
        } else if (url.indexOf("more.aspx") >= 0) {
            if (url.indexOf("?") < 0) {
                view.loadUrl(url + "?code=" + MainActivity.getVersionCode(mainactivity));
                return;
            }
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Toast.makeText(mainactivity.getApplicationContext(), "网络链接中断......", Toast.LENGTH_LONG).show();
        // The failed page is replaced with the bundled neterr.html.
        view.loadUrl("file:///android_asset/neterr.html");
    }
}
