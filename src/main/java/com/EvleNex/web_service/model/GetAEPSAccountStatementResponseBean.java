/*
 * Holds a parsed statement answer: a status and message for the whole request plus a list of
 * report rows, each a flat set of string fields. Nothing here sets the fields, so each holds what
 * the parser wrote or null when the answer left it out.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAEPSAccountStatementResponseBean {

    private String status;
    private String message;
    /**
     * Null, not empty, when the answer has no reports key; check before iterating.
     */
    private List<ReportsBean> reports;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ReportsBean> getReports() {
        return reports;
    }

    public static class ReportsBean {
        private String remark;
        /**
         * Maps the key updated_at onto the camel-case field; with Gson's default naming it would
         * otherwise look for updatedAt and leave this null.
         */
        @SerializedName("updated_at")
        private String updatedAt;
        private String aepstype;
        private String payid;
        private String txnid;
        /**
         * Amount and profit are strings, so sums need parsing, e.g. "150.00" to 150.0.
         */
        private String amount;
        private String aadhar;
        private String mobile;
        private String bank;
        private String profit;
        private String status;

        public String getRemark() {
            return remark;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getAepstype() {
            return aepstype;
        }

        public String getPayid() {
            return payid;
        }

        public String getTxnid() {
            return txnid;
        }

        public String getAmount() {
            return amount;
        }

        public String getAadhar() {
            return aadhar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBank() {
            return bank;
        }

        public String getProfit() {
            return profit;
        }

        public String getStatus() {
            return status;
        }
    }
}
