/*
 * Holds only a Message string; there is no status field here.
 */
package com.EvleNex.web_service.model;

public class GetForgotPasswordResponseBean {

    private String Message;

    public String getMessage() {
        return Message;
    }
}
