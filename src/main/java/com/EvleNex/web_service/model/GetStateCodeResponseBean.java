/*
 * Parsed state list reply under capitalized keys; Data holds one entry per state, with its ID and
 * StateName both as strings.
 */
package com.EvleNex.web_service.model;

import java.util.List;

public class GetStateCodeResponseBean {

    private String StatusCode;
    private String Message;
    private List<DataBean> Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * ID and StateName must keep their case to match the reply keys; the setters allow changing
     * either value after parsing.
     */
    public static class DataBean {
        private String ID;
        private String StateName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getStateName() {
            return StateName;
        }

        public void setStateName(String StateName) {
            this.StateName = StateName;
        }
    }
}
