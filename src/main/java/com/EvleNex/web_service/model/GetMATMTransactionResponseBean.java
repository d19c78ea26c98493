/*
 * Holds a transaction report answer whose rows carry string fields and a nested user, who has a
 * role with a name. Reaching the role name means checking row, user and role for null in turn,
 * since any nested object absent from the answer stays null.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMATMTransactionResponseBean {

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
        private String aepstype;
        private String txnid;
        private String payid;
        private String refno;
        /**
         * Maps updated_at onto updatedAt; with Gson's default naming the other row keys must match
         * their field names.
         */
        @SerializedName("updated_at")
        private String updatedAt;
        /**
         * Balance, amount and profit are strings, so a total over rows needs each parsed; a null
         * or blank value would make that parse throw.
         */
        private String balance;
        private String amount;
        private String status;
        private String profit;
        private UserBean user;
        private String agentid;
        private String aadhar;
        private String mobile;

        public String getAepstype() {
            return aepstype;
        }

        public String getTxnid() {
            return txnid;
        }

        public String getPayid() {
            return payid;
        }

        public String getRefno() {
            return refno;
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

        public String getStatus() {
            return status;
        }

        public String getProfit() {
            return profit;
        }

        public UserBean getUser() {
            return user;
        }

        public String getAgentid() {
            return agentid;
        }

        public String getAadhar() {
            return aadhar;
        }

        public String getMobile() {
            return mobile;
        }

        public static class UserBean {
            private String name;
            private String id;
            private RoleBean role;
            /**
             * Only this UserBean has pancard; the user in GetBBPSStatementResponseBean has name,
             * id and role only.
             */
            private String pancard;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public RoleBean getRole() {
                return role;
            }

            public String getPancard() {
                return pancard;
            }

            /**
             * Carries only name; unlike the role in GetBBPSStatementResponseBean, it has no slug.
             */
            public static class RoleBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
