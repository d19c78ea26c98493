package com.EvleNex.web_service.model;

import java.io.Serializable;

public class GEtCashwidthawalResponseBean implements Serializable {

    private String status;
    private String message;
    // The rest of the answer, shown as they are by the receipt screen.
    private String txnid;
    private String bankrrn;
    private String bankname;
    private String amount;
    private String balance;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
