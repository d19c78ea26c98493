/*
 * Parsed provider list reply: the providers available for a service and the circles to choose
 * from, each list null if its key is missing. Provider id is an int, so it is 0 when its key is
 * absent. Every other value is a string.
 */
package com.EvleNex.web_service.model;

import java.util.List;

public class GetProvidersResponseBean {

    private String status;
    private String message;
    private List<ProvidersBean> providers;
    private List<CirclesBean> circles;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ProvidersBean> getProviders() {
        return providers;
    }

    public List<CirclesBean> getCircles() {
        return circles;
    }

    /**
     * Setters for id, name and api let a provider entry also be built or changed in code after
     * parsing.
     */
    public static class ProvidersBean {
        private int id;
        private String name;
        private String api;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setApi(String api) {
            this.api = api;
        }
    }

    /**
     * A circle pairs a code with a display name; both are strings with setters.
     */
    public static class CirclesBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
