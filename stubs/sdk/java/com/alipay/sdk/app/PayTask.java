// Stand-in for the Alipay SDK's PayTask, which no registry serves. It takes no payment and opens
// nothing: payV2 always answers unpaid, as if the user cancelled (resultStatus "6001"), in the map
// shape the app reads (keys "resultStatus", "result", "memo").
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "user cancelled");
        return result;
    }
}
