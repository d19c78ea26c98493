package com.EvleNex.web_service.model;

import java.util.List;

public class GetCompanyDetailResponseBean {

    private String StatusCode;
    private String Message;
    /**
     * A list even when one entry is expected; null if absent, so check it and its size before
     * get(0).
     */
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
        private String Copyright;
        private String MsrNo;

        public String getCopyright() {
            return Copyright;
        }

        public String getMsrNo() {
            return MsrNo;
        }
    }
}
