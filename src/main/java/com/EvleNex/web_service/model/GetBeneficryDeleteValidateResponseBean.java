/*
 * Holds StatusCode and Message, capitalized unlike the lowercase status and message of beans such
 * as GetChangePasswordResponseBean.
 */
package com.EvleNex.web_service.model;

public class GetBeneficryDeleteValidateResponseBean {

    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
}
