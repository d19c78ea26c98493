/*
 * Holds a member list answer: StatusCode, Message and Data entries with MemberID and MemberName.
 */
package com.EvleNex.web_service.model;

import java.util.List;

public class GetDownlineMemberListResponseBean {

    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
    /**
     * Declared after the getters above it; where a field sits in the class has no effect on
     * parsing.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String MemberID;
        private String MemberName;

        public String getMemberID() {
            return MemberID;
        }

        public String getMemberName() {
            return MemberName;
        }

        /**
         * Only MemberName can be changed after parsing; MemberID has a getter only.
         */
        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }
    }
}
