/*
 * Parsed operator lookup reply with capitalized keys, so the fields StatusCode, Message and Data
 * must keep that exact case; the operator id sits inside Data.
 */
package com.EvleNex.web_service.model;

public class GetOperatorFetchResponseBean {

    private String StatusCode;
    private String Message;
    private DataBean Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String OperatorID;

        public String getOperatorID() {
            return OperatorID;
        }
    }
}
