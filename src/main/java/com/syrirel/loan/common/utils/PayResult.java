/*
 * Keeps only resultStatus from the map Alipay answers; a missing key leaves it null, which matches
 * none of the known codes.
 */
package com.syrirel.loan.common.utils;

import java.util.Map;

/**
 * The map Alipay's payV2 answers; its resultStatus is "9000" paid, "8000" being confirmed,
 * "6001" cancelled, ...
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
