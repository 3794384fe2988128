/*
 * Routes the WebView's file-upload requests into the app. The openFileChooser overloads are not
 * overrides, since WebView finds them by name on older systems; all of them funnel into the
 * two-argument form and the callback interface given to the constructor. onShowFileChooser instead
 * goes straight to the MainActivity held in mainactivity.
 */
package obsaren.xkw.xflm;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ReWebChomeClient extends WebChromeClient {

    private OpenFileChooserCallBack mOpenFileChooserCallBack;
    /**
     * Must be set by the owner before any request reaches onShowFileChooser, which stores the
     * callback on it and calls its showOptions.
     */
    MainActivity mainactivity;

    public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    //Android 3.0以下
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }

    //Android 3.0 - 4.0
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    //Android 4.1 - 4.4
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture hint is dropped; only uploadMsg and acceptType reach the callback interface.
        openFileChooser(uploadMsg, acceptType);
    }

    //Android 5.0以上
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mainactivity.mUploadMessageForAndroid5 = filePathCallback;
        mainactivity.showOptions();
        // Returning true tells WebView the request is handled and the stored callback will be
        // answered later, with null when the user cancels.
        return true;
    }

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
    }
}
