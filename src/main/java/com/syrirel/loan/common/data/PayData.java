/*
 * Gson maps the clon/repay answer: aliData is used for Alipay and the other fields for WeChat Pay,
 * and fields the answer lacks stay null.
 */
package com.syrirel.loan.common.data;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of clon/repay: the Alipay order string (repayType 1) or the WeChat Pay request fields
 * (repayType 2).
 */
public class PayData extends CodeData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String aliData;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is named packageX and this annotation maps the
         * JSON key onto it; without it the field would stay null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as text exactly as served.
         */
        private String timestamp;
        private String sign;

        public String getAliData() {
            return aliData;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
