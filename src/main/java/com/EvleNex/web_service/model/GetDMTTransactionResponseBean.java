/*
 * Holds a transaction report answer: status, message and a list of rows, each a flat set of string
 * fields including its own status, time and receipt.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDMTTransactionResponseBean {

    private String status;
    private String message;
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
        private String description;
        private String amount;
        /**
         * Each row's status is separate from the top-level status, which reports on the request as
         * a whole.
         */
        private String status;
        private String remark;
        private String product;
        private String id;
        /**
         * Maps updated_at from the answer onto updatedAt; it is the row's only renamed key.
         */
        @SerializedName("updated_at")
        private String updatedAt;
        /**
         * Kept as the raw string from the answer, unparsed.
         */
        private String receipt;

        public String getDescription() {
            return description;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }

        public String getProduct() {
            return product;
        }

        public String getId() {
            return id;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getReceipt() {
            return receipt;
        }
    }
}
