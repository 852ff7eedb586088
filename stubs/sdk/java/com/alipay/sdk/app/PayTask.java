// Stand-in for the Alipay SDK's PayTask, which no registry serves. It takes no payment and opens
// nothing: payV2 always answers as if the user cancelled (resultStatus "6001"), in the map shape
// the app reads (keys "resultStatus", "result", "memo"). Only a test may set answerPaidForTest to
// make it answer paid (resultStatus "9000"); no main code sets it.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test hook: when true, payV2 answers paid ("9000") instead of cancelled ("6001"). */
    public static volatile boolean answerPaidForTest = false;

    public static final String STATUS_PAID = "9000";
    public static final String STATUS_USER_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaidForTest) {
            result.put("resultStatus", STATUS_PAID);
            result.put("result", "");
            result.put("memo", "");
        } else {
            result.put("resultStatus", STATUS_USER_CANCELLED);
            result.put("result", "");
            result.put("memo", "user cancelled");
        }
        return result;
    }
}
