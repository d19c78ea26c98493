/*
 * Holds the parsed commission slab reply: a status, a message, then one CommissionBean with
 * fifteen lists, each giving the payout entries for one service such as mobile, DTH or
 * electricity. There are no setters, so Gson sets every field by reflection while parsing, and an
 * instance is only read afterwards. A key missing from the reply leaves its field or list null, so
 * callers must check each list before iterating it.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMyComssionSlabResponseBean {

    private String status;
    private String message;
    private CommissionBean commission;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public CommissionBean getCommission() {
        return commission;
    }

    /**
     * Each list field's name is the JSON key it reads; for example a "lifeinsurance" array fills
     * lifeinsurance. All fifteen lists share PayoutBean as their element type. An empty array
     * gives an empty list, while a missing key gives null.
     */
    public static class CommissionBean {
        private List<PayoutBean> mobile;
        private List<PayoutBean> dth;
        private List<PayoutBean> electricity;
        private List<PayoutBean> broadband;
        private List<PayoutBean> gas;
        private List<PayoutBean> lpggas;
        private List<PayoutBean> landline;
        private List<PayoutBean> water;
        private List<PayoutBean> postpaid;
        private List<PayoutBean> loan;
        private List<PayoutBean> lifeinsurance;
        private List<PayoutBean> fasttag;
        private List<PayoutBean> dmt;
        private List<PayoutBean> pancard;
        private List<PayoutBean> payout;

        public List<PayoutBean> getMobile() {
            return mobile;
        }

        public List<PayoutBean> getDth() {
            return dth;
        }

        public List<PayoutBean> getElectricity() {
            return electricity;
        }

        public List<PayoutBean> getBroadband() {
            return broadband;
        }

        public List<PayoutBean> getGas() {
            return gas;
        }

        public List<PayoutBean> getLpggas() {
            return lpggas;
        }

        public List<PayoutBean> getLandline() {
            return landline;
        }

        public List<PayoutBean> getWater() {
            return water;
        }

        public List<PayoutBean> getPostpaid() {
            return postpaid;
        }

        public List<PayoutBean> getLoan() {
            return loan;
        }

        public List<PayoutBean> getLifeinsurance() {
            return lifeinsurance;
        }

        public List<PayoutBean> getFasttag() {
            return fasttag;
        }

        public List<PayoutBean> getDmt() {
            return dmt;
        }

        public List<PayoutBean> getPancard() {
            return pancard;
        }

        public List<PayoutBean> getPayout() {
            return payout;
        }

        /**
         * One slab entry: the provider it applies to, plus value and type kept as strings. A
         * numeric value must be parsed by the caller, and that parse can fail on malformed text.
         */
        public static class PayoutBean {
            private ProviderBean provider;
            private String value;
            private String type;

            public ProviderBean getProvider() {
                return provider;
            }

            public String getValue() {
                return value;
            }

            public String getType() {
                return type;
            }

            public static class ProviderBean {
                private String name;
                private String type;
                /**
                 * Gson maps the is_active key onto this field through the annotation. The flag
                 * stays a string, so callers compare text instead of testing a boolean.
                 */
                @SerializedName("is_active")
                private String isActive;

                public String getName() {
                    return name;
                }

                public String getType() {
                    return type;
                }

                public String getIsActive() {
                    return isActive;
                }
            }
        }
    }
}
