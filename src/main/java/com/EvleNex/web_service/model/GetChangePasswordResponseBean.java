/*
 * Holds the change-password answer as a status string and a message string.
 */
package com.EvleNex.web_service.model;

public class GetChangePasswordResponseBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
