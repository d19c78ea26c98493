/*
 * Parsed recharge history reply: status, message and a list of report rows. Each row has an id,
 * product, amount, status, remark, receipt and the provider as a nested object. Every value is a
 * string set only during parsing, so amounts need parsing before any totals.
 */
package com.EvleNex.web_service.model;

import java.util.List;

public class GetRechargeHistoryResponseBean {

    private String status;
    private String message;
    private List<ReportsBean> reports;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ReportsBean> getReports() {
        return reports;
    }

    public static class ReportsBean {
        private String remark;
        /**
         * The provider arrives as a nested object, not a string, so its name is read through
         * getProvider().getName(), which throws a NullPointerException when provider is null.
         */
        private ProviderBean provider;
        private String amount;
        private String status;
        private String product;
        private String id;
        private String receipt;

        public String getRemark() {
            return remark;
        }

        public ProviderBean getProvider() {
            return provider;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getProduct() {
            return product;
        }

        public String getId() {
            return id;
        }

        public String getReceipt() {
            return receipt;
        }

        /**
         * Only the name is kept from the nested provider object; any other keys in it are dropped.
         */
        public static class ProviderBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
