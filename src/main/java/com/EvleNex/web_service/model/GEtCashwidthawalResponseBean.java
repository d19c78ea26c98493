package com.EvleNex.web_service.model;

import java.io.Serializable;

public class GEtCashwidthawalResponseBean implements Serializable {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
