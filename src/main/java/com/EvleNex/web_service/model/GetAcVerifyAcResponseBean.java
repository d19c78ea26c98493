/*
 * Holds an account check answer: status, message and benename, all strings, null when absent.
 */
package com.EvleNex.web_service.model;

public class GetAcVerifyAcResponseBean {

    private String status;
    private String message;
    private String benename;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getBenename() {
        return benename;
    }
}
