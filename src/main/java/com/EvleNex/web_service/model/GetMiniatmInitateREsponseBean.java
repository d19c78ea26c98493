/*
 * Holds the answer to starting a transaction: status, message and a data object with agent_id,
 * agent_pwd, super_merchant_id and txnid.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

public class GetMiniatmInitateREsponseBean {

    private String status;
    private String message;
    /**
     * Null if the answer has no data, so check it before reading the ids.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The three snake-case keys are mapped onto camel-case fields; txnid needs no mapping
         * because key and field match.
         */
        @SerializedName("agent_id")
        private String agentId;
        @SerializedName("agent_pwd")
        private String agentPwd;
        @SerializedName("super_merchant_id")
        private String superMerchantId;
        private String txnid;

        public String getAgentId() {
            return agentId;
        }

        public String getAgentPwd() {
            return agentPwd;
        }

        public String getSuperMerchantId() {
            return superMerchantId;
        }

        public String getTxnid() {
            return txnid;
        }
    }
}
