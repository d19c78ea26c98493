/*
 * Holds a server answer that Gson fills: a status, status code and message, the customer's
 * details, and a list of beneficiaries, each with a nested bank account. Top-level fields match
 * JSON keys by their Java names, while nested fields map snake_case keys through @SerializedName.
 * Only getters exist, so values are read as parsed, and any key absent from the JSON leaves its
 * field null.
 */
package com.EvleNex.web_service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDMRLoginResponseBean {

    /**
     * These fields have no annotation, so the JSON keys must be exactly status, statuscode,
     * message, beneficiaries and details.
     */
    private String status;
    private String statuscode;
    private String message;
    /**
     * Null rather than empty when the key is absent, so callers that loop over it need a null
     * check.
     */
    private List<BeneficiariesBean> beneficiaries;
    private DetailsBean details;

    public String getStatus() {
        return status;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getMessage() {
        return message;
    }

    public List<BeneficiariesBean> getBeneficiaries() {
        return beneficiaries;
    }

    public DetailsBean getDetails() {
        return details;
    }

    public static class DetailsBean {
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("customer_mobile")
        private String customerMobile;
        /**
         * Kept as the text the server sends, so any arithmetic on it needs parsing first.
         */
        @SerializedName("limit_left")
        private String limitLeft;

        public String getFirstName() {
            return firstName;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public String getLimitLeft() {
            return limitLeft;
        }
    }

    public static class BeneficiariesBean {
        @SerializedName("beneficiary_id")
        private String beneficiaryId;
        @SerializedName("account_detail")
        private AccountDetailBean accountDetail;

        public String getBeneficiaryId() {
            return beneficiaryId;
        }

        public AccountDetailBean getAccountDetail() {
            return accountDetail;
        }

        /**
         * Declared static so that Gson can create it without an enclosing instance.
         */
        public static class AccountDetailBean {
            @SerializedName("account_number")
            private String accountNumber;
            @SerializedName("ifsc_code")
            private String ifscCode;
            @SerializedName("account_holder_name")
            private String accountHolderName;
            @SerializedName("account_holder_mobile")
            private String accountHolderMobile;

            public String getAccountNumber() {
                return accountNumber;
            }

            public String getIfscCode() {
                return ifscCode;
            }

            public String getAccountHolderName() {
                return accountHolderName;
            }

            public String getAccountHolderMobile() {
                return accountHolderMobile;
            }
        }
    }
}
