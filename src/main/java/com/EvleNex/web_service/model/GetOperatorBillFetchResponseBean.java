/*
 * Parsed bill fetch reply: status, message, the bill amount as a string the caller must parse, and
 * reference_id, which Gson maps into referenceId.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

public class GetOperatorBillFetchResponseBean {

    private String status;
    private String message;
    private String amount;
    @SerializedName("reference_id")
    private String referenceId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAmount() {
        return amount;
    }

    public String getReferenceId() {
        return referenceId;
    }
}
