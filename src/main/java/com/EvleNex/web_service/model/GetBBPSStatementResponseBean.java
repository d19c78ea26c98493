/*
 * Holds a parsed statement answer whose report rows nest objects: each row has string fields, a
 * provider with a name, and a user who in turn has a role with a name and slug. Any nested object
 * left out of the answer stays null, so reaching the role name means checking row, user and role
 * in turn.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBBPSStatementResponseBean {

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
        private String product;
        private String id;
        private String number;
        private ProviderBean provider;
        /**
         * updated_at and trans_type are snake case in the answer and are mapped onto camel-case
         * fields by SerializedName; the other fields read keys spelled exactly as the field.
         */
        @SerializedName("updated_at")
        private String updatedAt;
        /**
         * Balance and amount are strings; a caller that adds them must parse each, and a null or
         * blank value would make that parse throw.
         */
        private String balance;
        private String amount;
        @SerializedName("trans_type")
        private String transType;
        private String profit;
        private String status;
        private UserBean user;
        /**
         * Kept as the raw string from the answer; nothing here parses or checks it.
         */
        private String receipt;

        public String getProduct() {
            return product;
        }

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public ProviderBean getProvider() {
            return provider;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getBalance() {
            return balance;
        }

        public String getAmount() {
            return amount;
        }

        public String getTransType() {
            return transType;
        }

        public String getProfit() {
            return profit;
        }

        public String getStatus() {
            return status;
        }

        public UserBean getUser() {
            return user;
        }

        public String getReceipt() {
            return receipt;
        }

        public static class ProviderBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class UserBean {
            private String name;
            private String id;
            private RoleBean role;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public RoleBean getRole() {
                return role;
            }

            public static class RoleBean {
                private String name;
                private String slug;

                public String getName() {
                    return name;
                }

                public String getSlug() {
                    return slug;
                }
            }
        }
    }
}
