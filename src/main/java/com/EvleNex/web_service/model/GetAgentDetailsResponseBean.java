/*
 * Holds the agent details answer: status, message, a list of banks with name and id, an agent
 * object and a list of states.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The states list is parsed as StatesBeanX, a StatesBean subtype, so the list sent on as
 * ArrayList<StatesBean> is the same list read back as ArrayList<StatesBeanX>.
 */
public class GetAgentDetailsResponseBean {

    private String status;
    private String message;
    private List<BanksBean> banks;
    private AgentBean agent;
    private List<StatesBeanX> states;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<BanksBean> getBanks() {
        return banks;
    }

    public AgentBean getAgent() {
        return agent;
    }

    public List<StatesBeanX> getStates() {
        return states;
    }

    public static class BanksBean {
        @SerializedName("bank_name")
        private String bankName;
        private String bankid;

        public String getBankName() {
            return bankName;
        }

        public String getBankid() {
            return bankid;
        }
    }

    /**
     * Declares no fields, so the agent object is parsed into an empty instance and none of its
     * content is kept; null if the key is absent.
     */
    public static class AgentBean {
    }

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

    /**
     * Adds nothing to StatesBean, so it carries the same id and name and stays Serializable
     * through its parent.
     */
    public static class StatesBeanX extends StatesBean {
    }
}
