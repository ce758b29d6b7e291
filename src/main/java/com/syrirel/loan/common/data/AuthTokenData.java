/*
 * Gson fills this from the auth/identity answer; getData stays null when the answer has no data
 * object, so check getError first.
 */
package com.syrirel.loan.common.data;

/**
 * Answer of auth/identity: the face-check token and ticket (authType 1).
 */
public class AuthTokenData extends CodeData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String ticketId;

        public String getToken() {
            return token;
        }

        public String getTicketId() {
            return ticketId;
        }
    }
}
