/*
 * Gson maps the clon/status answer into data.clonInfo, the single loan the recordId asked for;
 * nothing changes after parsing.
 */
package com.syrirel.loan.common.data;

/**
 * Answer of clon/status: one loan in detail.
 */
public class RepayDetailsData extends CodeData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ClonInfoBean clonInfo;

        public ClonInfoBean getClonInfo() {
            return clonInfo;
        }

        /**
         * Amounts in yuan: accrual the interest, realClon what was received, dueCharge the overdue charge
         * so far, lateFee 0 until overdue, repayment the total due now.
         */
        public static class ClonInfoBean {
            /**
             * The money fields are doubles, so sums show binary rounding, with 0.1 + 0.2 printing
             * 0.30000000000000004; format them to two decimals before showing any of them.
             */
            private double repayNum;
            private String purpose;
            private double clonNum;
            private int dueNum;
            private double accrual;
            private double serviceCharge;
            private double realClon;
            private double dueCharge;
            private double lateFee;
            private double repayment;
            /**
             * A long; the list answer carries payTime in epoch ms, and DateUtils.timeToStrYMD
             * turns such a value into yyyy-MM-dd.
             */
            private long payTime;
            private String orderId;
            /**
             * An int; a missing key reads as 0.
             */
            private int repayStatus;

            public double getRepayNum() {
                return repayNum;
            }

            public String getPurpose() {
                return purpose;
            }

            public double getClonNum() {
                return clonNum;
            }

            public int getDueNum() {
                return dueNum;
            }

            public double getAccrual() {
                return accrual;
            }

            public double getServiceCharge() {
                return serviceCharge;
            }

            public double getRealClon() {
                return realClon;
            }

            public double getDueCharge() {
                return dueCharge;
            }

            public double getLateFee() {
                return lateFee;
            }

            public double getRepayment() {
                return repayment;
            }

            public long getPayTime() {
                return payTime;
            }

            public String getOrderId() {
                return orderId;
            }

            public int getRepayStatus() {
                return repayStatus;
            }
        }
    }
}
