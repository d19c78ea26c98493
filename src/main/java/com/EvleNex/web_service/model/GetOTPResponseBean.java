/*
 * Parsed reply to OTP verification: status and message plus a UserBean with the user's id, API
 * token, profile image and contact details. All fields are strings, set only by Gson while
 * parsing. If the reply carries no user object, user stays null and getUser() returns null.
 */
package com.EvleNex.web_service.model;

import com.google.gson.annotations.SerializedName;

public class GetOTPResponseBean {

    private String status;
    private String message;
    private UserBean user;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String id;
        /**
         * Snake_case keys such as api_token reach camelCase fields only through these annotations;
         * the other fields match their key by name.
         */
        @SerializedName("api_token")
        private String apiToken;
        @SerializedName("profile_image")
        private String profileImage;
        private String name;
        private String mobile;
        private String email;
        private String city;
        private String state;
        private String pincode;
        /**
         * agentid and pincode are kept as strings, so any leading zeros survive parsing.
         */
        private String agentid;

        public String getId() {
            return id;
        }

        public String getApiToken() {
            return apiToken;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getPincode() {
            return pincode;
        }

        public String getAgentid() {
            return agentid;
        }
    }
}
