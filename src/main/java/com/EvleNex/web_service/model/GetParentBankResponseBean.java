/*
 * Parsed reply listing the parent banks and payment modes, under capitalized keys that the field
 * names must match case for case. Data holds both lists, and either list is null when its key is
 * missing. The setters on the entry classes let a caller overwrite a name after parsing.
 */
package com.EvleNex.web_service.model;

import java.util.List;

public class GetParentBankResponseBean {

    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private List<ParentBankArrayBean> ParentBankArray;
        private List<PaymentModeArrayBean> PaymentModeArray;

        public List<ParentBankArrayBean> getParentBankArray() {
            return ParentBankArray;
        }

        public List<PaymentModeArrayBean> getPaymentModeArray() {
            return PaymentModeArray;
        }

        /**
         * Each bank entry pairs a name with an account number. Only the name has a setter, so the
         * account number stays as parsed.
         */
        public static class ParentBankArrayBean {
            private String BankName;
            private String AccountNumber;

            public String getBankName() {
                return BankName;
            }

            public void setBankName(String BankName) {
                this.BankName = BankName;
            }

            public String getAccountNumber() {
                return AccountNumber;
            }
        }

        /**
         * A payment mode entry carries only its name, which can be replaced through the setter.
         */
        public static class PaymentModeArrayBean {
            private String ModeName;

            public String getModeName() {
                return ModeName;
            }

            public void setModeName(String ModeName) {
                this.ModeName = ModeName;
            }
        }
    }
}
