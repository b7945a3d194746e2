/* Stand-in for the Alipay SDK (not served by any registry): no payment is made; pay answers "cancelled"
   (resultStatus 6001) unless a test has set another answer with setAnswer. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";
    private static volatile String answer = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** For tests: the result string the next payments answer (CANCELLED restores the default). */
    public static void setAnswer(String result) {
        answer = result;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }
}
