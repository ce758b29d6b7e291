/*
 * Gson maps one page of notices here: pageInfo says which page was served, and notificationInfo
 * holds the notices, each with its date as text, a title and a body.
 */
package com.syrirel.loan.common.data;

import java.util.List;

/**
 * Answer of notification/home: one page of notices, newest first.
 */
public class NoticeData extends CodeData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageData pageInfo;
        /**
         * Null when the key is missing, so check it before reading its size.
         */
        private List<NotificationInfoBean> notificationInfo;

        public PageData getPageInfo() {
            return pageInfo;
        }

        public List<NotificationInfoBean> getNotificationInfo() {
            return notificationInfo;
        }

        public static class NotificationInfoBean {
            private String createDate;
            private String messageTitle;
            private String messageContent;

            public String getCreateDate() {
                return createDate;
            }

            public String getMessageTitle() {
                return messageTitle;
            }

            public String getMessageContent() {
                return messageContent;
            }
        }
    }
}
