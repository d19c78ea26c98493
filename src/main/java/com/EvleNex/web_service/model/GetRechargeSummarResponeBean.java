/*
 * Parsed recharge summary under capitalized keys matched by field name. Data is a list of entries
 * holding the failed and successful amounts as strings, so totals need parsing. A missing Data key
 * leaves the list null.
 */
package com.EvleNex.web_service.model;

import java.util.List;

public class GetRechargeSummarResponeBean {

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
        private String FailedAmount;
        private String SuccessAmount;

        public String getFailedAmount() {
            return FailedAmount;
        }

        public String getSuccessAmount() {
            return SuccessAmount;
        }
    }
}
