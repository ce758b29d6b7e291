/*
 * Gson maps a page of loans: page tells which page was served, and clonInfo holds the loans, each
 * with an id and the statuses the lists switch on.
 */
package com.syrirel.loan.common.data;

import java.util.List;

/**
 * Answer of clon/home and clon/all: one page of loans, newest first.
 */
public class RepayListData extends CodeData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageData page;
        private List<ClonInfoBean> clonInfo;

        public PageData getPage() {
            return page;
        }

        public List<ClonInfoBean> getClonInfo() {
            return clonInfo;
        }

        /**
         * A loan: repayStatus 0 to repay, 1 repaid, 2 overdue (lateNum days); payTime is the due date in
         * epoch ms; clonStatus (withdrawal) 0 review, 1 processing, 2 paid out, 3 refused.
         */
        public static class ClonInfoBean {
            /**
             * Identifies the loan to clon/status and clon/repay, both of which take it as text.
             */
            private int recordId;
            private double repayNum;
            private int repayStatus;
            /**
             * Shown through DateUtils.timeToStrYMD; a missing value reads as 0, the start of the
             * epoch.
             */
            private long payTime;
            /**
             * Only meaningful when repayStatus is 2.
             */
            private int lateNum;
            private double clonNum;
            private int clonStatus;
            /**
             * Stays text as served, unlike payTime in epoch ms.
             */
            private String createDate;
            private String orderId;

            public int getRecordId() {
                return recordId;
            }

            public double getRepayNum() {
                return repayNum;
            }

            public int getRepayStatus() {
                return repayStatus;
            }

            public long getPayTime() {
                return payTime;
            }

            public int getLateNum() {
                return lateNum;
            }

            public double getClonNum() {
                return clonNum;
            }

            public int getClonStatus() {
                return clonStatus;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getOrderId() {
                return orderId;
            }
        }
    }
}
