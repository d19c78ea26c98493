/*
 * Declares only DataBean, which holds a single readable MemberName string.
 */
package com.EvleNex.web_service.model;

public class GetDownlineMemerListResponseBean {

    public static class DataBean {
        private String MemberName;

        public String getMemberName() {
            return MemberName;
        }
    }
}
