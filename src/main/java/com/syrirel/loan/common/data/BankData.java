/*
 * Carries the auth/bank result under data; Gson leaves data null when the answer holds no data
 * object, so check getError before reading it.
 */
package com.syrirel.loan.common.data;

/**
 * Answer of auth/bank: the hint of the verified card, shown on the apply screen.
 */
public class BankData extends CodeData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bankHint;

        public String getBankHint() {
            return bankHint;
        }
    }
}
