/*
 * Declares only nested types: PlansBean, which holds SpecialBean, one plan entry with value,
 * validity, description and talktime read from snake-case keys.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetBrosePlanResponseBean {

    public static class PlansBean {
        /**
         * Serializable so single entries can be serialized; each field is a string, so a value
         * must be parsed before numeric comparison, since string order puts "99" after "199".
         */
        public static class SpecialBean implements Serializable {
            @SerializedName("recharge_value")
            private String rechargeValue;
            @SerializedName("recharge_validity")
            private String rechargeValidity;
            @SerializedName("recharge_description")
            private String rechargeDescription;
            @SerializedName("recharge_talktime")
            private String rechargeTalktime;

            public String getRechargeValue() {
                return rechargeValue;
            }

            public String getRechargeValidity() {
                return rechargeValidity;
            }

            public String getRechargeDescription() {
                return rechargeDescription;
            }

            public String getRechargeTalktime() {
                return rechargeTalktime;
            }
        }
    }
}
