/*
 * Parsed payout charge reply: status, message and the charge as a string that must be parsed
 * before any arithmetic.
 */
package com.EvleNex.web_service.model;

public class GetPayoutChargeResponseBean {

    private String status;
    private String message;
    private String charge;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCharge() {
        return charge;
    }
}
