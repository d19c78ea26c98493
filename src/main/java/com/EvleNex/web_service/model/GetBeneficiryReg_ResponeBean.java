/*
 * Holds the beneficiary registration answer: status, message and an account_detail object holding
 * the account holder name.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

public class GetBeneficiryReg_ResponeBean {

    private String status;
    private String message;
    /**
     * Null when the answer has no account_detail, so read the name through a null check.
     */
    @SerializedName("account_detail")
    private AccountDetailBean accountDetail;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public AccountDetailBean getAccountDetail() {
        return accountDetail;
    }

    public static class AccountDetailBean {
        @SerializedName("account_holder_name")
        private String accountHolderName;

        public String getAccountHolderName() {
            return accountHolderName;
        }
    }
}
