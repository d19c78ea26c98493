/*
 * Holds app settings from the answer: StatusCode, Message and Data entries with a login flag, a
 * version name, a force-update flag and its message.
 */
package com.EvleNex.web_service.model;

import java.util.List;

public class GetMobileSettingResponseBEan {

    private String StatusCode;
    private String Message;
    private List<DataBean> Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * Both flags are strings, not booleans, so callers compare them by text; the values that
         * mean true are not fixed here.
         */
        private String IsLoginAccess;
        private String VersionName;
        private String ForceUpdateMessage;
        private String IsForceUpdate;

        public String getIsLoginAccess() {
            return IsLoginAccess;
        }

        public String getVersionName() {
            return VersionName;
        }

        public String getForceUpdateMessage() {
            return ForceUpdateMessage;
        }

        public String getIsForceUpdate() {
            return IsForceUpdate;
        }
    }
}
