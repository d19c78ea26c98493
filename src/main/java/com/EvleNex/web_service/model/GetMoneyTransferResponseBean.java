/*
 * Holds a transfer answer in two levels: the outer statuscode and message, then a list of parts,
 * each with an amount and its own status, message and txnid.
 */
package com.EvleNex.web_service.model;

import java.io.Serializable;
import java.util.List;

public class GetMoneyTransferResponseBean {

    private String statuscode;
    private String message;
    /**
     * Each entry has its own inner status, separate from the outer statuscode, so a caller showing
     * results reads both levels.
     */
    private List<DataBeanX> data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private String amount;
        private DataBean data;

        public String getAmount() {
            return amount;
        }

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean implements Serializable {
        private String status;
        private String message;
        private String txnid;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getTxnid() {
            return txnid;
        }
    }
}
