/*
 * Holds a fund request history answer: StatusCode, Message and a Data list of requests. Each
 * request is a flat set of capitalized string fields covering its id, status, banks, payment mode,
 * transaction reference, dates, amount, remark and charge.
 */
package com.EvleNex.web_service.model;

import java.util.List;

public class GetFundRequestHistResponseBean {

    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
    /**
     * Sits after the getters; null if the answer has no Data key, empty if it lists no requests.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String FundRequestID;
        private String Status;
        /**
         * Dates are kept as the strings the answer sends, so sorting or comparing them means
         * parsing with the answer's format first.
         */
        private String ApprovedDate;
        private String FromBank;
        private String ToBank;
        private String PaymentMode;
        private String TransactionID;
        private String TransactionDate;
        private String Amount;
        private String AddDate;
        private String Remark;
        /**
         * A string like Amount; subtracting it from Amount needs both parsed.
         */
        private String DeductCharge;

        public String getFundRequestID() {
            return FundRequestID;
        }

        public String getStatus() {
            return Status;
        }

        public String getApprovedDate() {
            return ApprovedDate;
        }

        public String getFromBank() {
            return FromBank;
        }

        public String getToBank() {
            return ToBank;
        }

        public String getPaymentMode() {
            return PaymentMode;
        }

        public String getTransactionID() {
            return TransactionID;
        }

        public String getTransactionDate() {
            return TransactionDate;
        }

        public String getAmount() {
            return Amount;
        }

        public String getAddDate() {
            return AddDate;
        }

        public String getRemark() {
            return Remark;
        }

        public String getDeductCharge() {
            return DeductCharge;
        }
    }
}
