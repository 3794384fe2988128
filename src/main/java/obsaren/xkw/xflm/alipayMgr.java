/*
 * Runs an Alipay PayTask on a new thread and posts its raw result string to a Handler. The Handler
 * turns the result status into a toast and a follow-up page opened through MainActivity.NativeUrl.
 * Callers set mainactivity and PayIDs before calling Pay, and the object must be built on a thread
 * with a Looper.
 */
package obsaren.xkw.xflm;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

public class alipayMgr {
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The ids are appended to every follow-up page URL.
     */
    public String PayIDs;

    MainActivity mainactivity;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // 9000 and 8000 both open money_DepositResult, 4000 falls back to
                    // moneyDeposit_h5, and any other status, null included, opens moneyDeposit
                    // with msg=cancel.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mainactivity, "支付成功", Toast.LENGTH_SHORT).show();
                        mainactivity.NativeUrl(BaseCode.GetBaseUrl() + "money_DepositResult.aspx?id=" + PayIDs);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mainactivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        mainactivity.NativeUrl(BaseCode.GetBaseUrl() + "money_DepositResult.aspx?id=" + PayIDs);
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        Toast.makeText(mainactivity, "您尚未安装支付宝客户端,跳转在线支付中......", Toast.LENGTH_SHORT).show();
                        mainactivity.NativeUrl(BaseCode.GetBaseUrl() + "moneyDeposit_h5.aspx?id=" + PayIDs);
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        mainactivity.NativeUrl(BaseCode.GetBaseUrl() + "moneyDeposit.aspx?msg=cancel&id=" + PayIDs);
                    }
                    break;
                }
            }
        }
    };

    public void Pay(String info) {
        // info为服务端获取的orderInfo。
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mainactivity);
                // Blocks this worker thread until Alipay returns its result string.
                String result = alipay.pay(info, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result back to mHandler's thread, where the toasts and NativeUrl are
                // called.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
