/*
 * Holds a list of complaints with a status and message; each complaint has a subject, description,
 * status, solution and the transaction it concerns.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDisputListResposeBean {

    private String status;
    private String message;
    private List<ComplaintsBean> complaints;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ComplaintsBean> getComplaints() {
        return complaints;
    }

    public static class ComplaintsBean {
        private String description;
        private String status;
        /**
         * Read from transaction_id; the only snake-case key in a complaint.
         */
        @SerializedName("transaction_id")
        private String transactionId;
        private String subject;
        /**
         * Null when the answer leaves it out, so read it through a null check.
         */
        private String solution;

        public String getDescription() {
            return description;
        }

        public String getStatus() {
            return status;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getSubject() {
            return subject;
        }

        public String getSolution() {
            return solution;
        }
    }
}
