// Stand-in for the Alipay SDK (billing): every payment answers unpaid (cancelled by the user).
// Only a test's own call may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static String answer = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) { }

    /**
     * Both arguments are ignored here, unlike in the Alipay SDK.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }
}
