// Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt), written for this app: only the members the app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers every payment as not paid: resultStatus "6001" (cancelled by the user). Only a test's
 * own call to setTestResult gives another status.
 */
public class PayTask {
    private static final String CANCELLED = "6001";
    private static volatile String testResultStatus = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** Test use only: the resultStatus every later payV2 answers with. */
    public static void setTestResult(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /** Returns the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored, while the Alipay SDK's payV2 runs the payment
        // flow and blocks until it ends.
        String status = testResultStatus;
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("result", "");
        answer.put("memo", CANCELLED.equals(status) ? "用户取消" : "");
        return answer;
    }
}
