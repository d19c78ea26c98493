/*
 * Parsed notification list reply: status, message and a list of NotificationsBean entries, each
 * holding a heading, a body and a creation time, all read-only after Gson fills them.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNotificationModelBean {

    private String status;
    private String message;
    private List<NotificationsBean> notifications;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NotificationsBean> getNotifications() {
        return notifications;
    }

    public static class NotificationsBean {
        private String heading;
        /**
         * Maps created_at; the time stays the raw reply string, so any formatting or sorting is up
         * to the caller.
         */
        @SerializedName("created_at")
        private String createdAt;
        private String body;

        public String getHeading() {
            return heading;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getBody() {
            return body;
        }
    }
}
