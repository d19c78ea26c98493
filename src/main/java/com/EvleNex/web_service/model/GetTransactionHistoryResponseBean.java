/*
 * Parsed transaction history reply: status, message and report rows with id, product, amount,
 * remark, transaction type and update time. The trans_type and updated_at keys map through
 * SerializedName. Every value stays a string.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTransactionHistoryResponseBean {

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

    /**
     * Unlike recharge history rows, these rows carry no provider or receipt. updatedAt is the raw
     * reply text, so formatting is left to the caller.
     */
    public static class ReportsBean {
        private String remark;
        @SerializedName("updated_at")
        private String updatedAt;
        @SerializedName("trans_type")
        private String transType;
        private String amount;
        private String product;
        private String id;

        public String getRemark() {
            return remark;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getTransType() {
            return transType;
        }

        public String getAmount() {
            return amount;
        }

        public String getProduct() {
            return product;
        }

        public String getId() {
            return id;
        }
    }
}
