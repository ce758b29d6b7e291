/*
 * Gson maps the auth/zmcert answer; getData is null when the answer has no data object, and url is
 * null when its key is missing.
 */
package com.syrirel.loan.common.data;

/**
 * Answer of auth/zmcert: the page that asks for the sesame credit authorisation.
 */
public class ZMCertData extends CodeData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
