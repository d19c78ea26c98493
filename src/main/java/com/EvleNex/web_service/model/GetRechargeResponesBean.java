/*
 * Parsed recharge reply: status, message, the transaction id in txnid, and the provider as a plain
 * string rather than the nested object used by history rows.
 */
package com.EvleNex.web_service.model;

public class GetRechargeResponesBean {

    private String status;
    private String message;
    private String txnid;
    private String provider;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getProvider() {
        return provider;
    }
}
