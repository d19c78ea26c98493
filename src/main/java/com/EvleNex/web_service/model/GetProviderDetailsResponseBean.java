/*
 * Parsed provider detail reply describing what a bill payment form needs. It holds a list of
 * customer parameters, each with a name, length limits, a regex and an optional flag. It also says
 * whether a bill fetch is required and whether bill validation is supported. The snake_case keys
 * reach the camelCase fields through SerializedName.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProviderDetailsResponseBean {

    private String status;
    private String message;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * fetchRequirement and supportBillValidation stay strings, so callers compare their text
     * rather than read booleans; a missing list key leaves customerParameters null.
     */
    public static class ResultBean {
        @SerializedName("customer_parameters")
        private List<CustomerParametersBean> customerParameters;
        @SerializedName("fetch_requirement")
        private String fetchRequirement;
        @SerializedName("support_bill_validation")
        private String supportBillValidation;

        public List<CustomerParametersBean> getCustomerParameters() {
            return customerParameters;
        }

        public String getFetchRequirement() {
            return fetchRequirement;
        }

        public String getSupportBillValidation() {
            return supportBillValidation;
        }

        /**
         * One input field rule. maxLength and minLength are strings to parse before comparing
         * lengths, and regex is the raw pattern text.
         */
        public static class CustomerParametersBean {
            @SerializedName("param_name")
            private String paramName;
            @SerializedName("max_length")
            private String maxLength;
            @SerializedName("min_length")
            private String minLength;
            private String regex;
            /**
             * Unlike its siblings this is a primitive boolean, so a missing key leaves it false
             * rather than null.
             */
            private boolean optional;

            public String getParamName() {
                return paramName;
            }

            public String getMaxLength() {
                return maxLength;
            }

            public String getMinLength() {
                return minLength;
            }

            public String getRegex() {
                return regex;
            }

            public boolean isOptional() {
                return optional;
            }
        }
    }
}
