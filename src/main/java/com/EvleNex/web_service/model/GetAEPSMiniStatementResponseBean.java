/*
 * Holds a parsed mini statement: status and message, then a data object with a numeric balance and
 * a list of statement lines.
 */
package com.EvleNex.web_service.model;

import java.io.Serializable;
import java.util.List;

public class GetAEPSMiniStatementResponseBean {

    private String status;
    private String message;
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
         * If the key is missing this stays 0.0, the field's default, which cannot be told apart
         * from a real zero balance.
         */
        private double balanceAmount;
        private List<MiniStatementStructureModelBean> miniStatementStructureModel;

        public double getBalanceAmount() {
            return balanceAmount;
        }

        public List<MiniStatementStructureModelBean> getMiniStatementStructureModel() {
            return miniStatementStructureModel;
        }

        /**
         * Serializable, unlike the classes that enclose it, so the lines can be serialized on
         * their own while DataBean cannot.
         */
        public static class MiniStatementStructureModelBean implements Serializable {
            private String date;
            private String txnType;
            private String amount;
            private String narration;

            public String getDate() {
                return date;
            }

            public String getTxnType() {
                return txnType;
            }

            public String getAmount() {
                return amount;
            }

            public String getNarration() {
                return narration;
            }
        }
    }
}
