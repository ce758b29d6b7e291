/*
 * Gson maps the member/info answer into nested beans: the member's state, the card hint and the
 * list of loan terms. Nothing is set after parsing; keys missing from the JSON leave objects null
 * and numbers 0.
 */
package com.syrirel.loan.common.data;

import java.util.List;

/**
 * Answer of member/info: the member's limits and states, the card hint and the loan rules.
 */
public class MemberData extends CodeData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MemberInfoBean memberInfo;
        private String bankHint;
        /**
         * Gson leaves this null when the key is missing, so guard against both null and empty
         * before indexing.
         */
        private List<RuleInfoBean> ruleInfo;

        public MemberInfoBean getMemberInfo() {
            return memberInfo;
        }

        public String getBankHint() {
            return bankHint;
        }

        public List<RuleInfoBean> getRuleInfo() {
            return ruleInfo;
        }

        /**
         * Verification flags: 0 none, 1 verified (phoneAuth also 2 running, 3 failed); aliAuth is the
         * sesame score once authorised; auditStatus 3 not verified, 0 under review, 1 approved, 2 refused.
         */
        public static class MemberInfoBean {
            private String username;
            /**
             * Limits are doubles, so format them for display; toString prints 500.0 for 500.
             */
            private double loanLimit;
            private double loanRemaining;
            private int identityAuth;
            private int phoneAuth;
            private int bankAuth;
            private int aliAuth;
            /**
             * Integer rather than int, so a missing auditStatus reads as null, distinct from 0,
             * which means under review.
             */
            private Integer auditStatus;

            public String getUsername() {
                return username;
            }

            public double getLoanLimit() {
                return loanLimit;
            }

            public double getLoanRemaining() {
                return loanRemaining;
            }

            public int getIdentityAuth() {
                return identityAuth;
            }

            public int getPhoneAuth() {
                return phoneAuth;
            }

            public int getBankAuth() {
                return bankAuth;
            }

            public int getAliAuth() {
                return aliAuth;
            }

            public Integer getAuditStatus() {
                return auditStatus;
            }
        }

        /**
         * A loan term: accrual is the yearly rate, serviceCharge a fraction of the amount, dueCharge a
         * fraction per overdue day, lateFee yuan per loan.
         */
        public static class RuleInfoBean {
            /**
             * The key the backend knows this term by; giveClon sends it back as text.
             */
            private int ruleId;
            private int displayNum;
            private String displayUnit;
            private int dueNum;
            private String dueUnit;
            private double accrual;
            /**
             * Example: on a 1000 yuan loan, a serviceCharge of 0.05 is a 50 yuan fee.
             */
            private double serviceCharge;
            /**
             * Example: on 1000 yuan, a dueCharge of 0.01 over 3 overdue days adds 30 yuan.
             */
            private double dueCharge;
            private double lateFee;

            public int getRuleId() {
                return ruleId;
            }

            public int getDisplayNum() {
                return displayNum;
            }

            public String getDisplayUnit() {
                return displayUnit;
            }

            public int getDueNum() {
                return dueNum;
            }

            public String getDueUnit() {
                return dueUnit;
            }

            public double getAccrual() {
                return accrual;
            }

            public double getServiceCharge() {
                return serviceCharge;
            }

            public double getDueCharge() {
                return dueCharge;
            }

            public double getLateFee() {
                return lateFee;
            }
        }
    }
}
