/*
 * Gson maps the auth/zmf answer; zmScore is text, so it needs Integer.parseInt before any numeric
 * comparison.
 */
package com.syrirel.loan.common.data;

/**
 * Answer of auth/zmf: the sesame score, as digits.
 */
public class ZMNumData extends CodeData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String zmScore;

        public String getZmScore() {
            return zmScore;
        }
    }
}
