/*
 * Holds a status, message and a list of states, each with an id and name.
 */
package com.EvleNex.web_service.model;

import java.io.Serializable;
import java.util.List;

public class GetMiniATMValidateResponseBean {

    private String status;
    private String message;
    private List<StatesBean> states;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<StatesBean> getStates() {
        return states;
    }

    /**
     * Same two fields as GetAgentDetailsResponseBean.StatesBean but a separate type, so a list of
     * one cannot be passed as a list of the other.
     */
    public static class StatesBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
