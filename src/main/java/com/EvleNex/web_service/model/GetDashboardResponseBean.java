/*
 * Declares only nested types for a dashboard answer: operator, circle, service type and banner
 * entries, each with capitalized string fields. Some of these have setters, so entries can be
 * built or changed in code, not only read after parsing. OperatorArrayBean has setters for ID,
 * OperatorCode, OperatorImage and ServiceTypeName but no getters for them; only OperatorID,
 * OperatorName and ServiceTypeID can be read back through it.
 */
package com.EvleNex.web_service.model;

public class GetDashboardResponseBean {

    public static class DataBean {
        /**
         * Has only the default constructor, so entries made in code start with every field null
         * until the setters fill them.
         */
        public static class OperatorArrayBean {
            private String ID;
            private String OperatorCode;
            private String OperatorID;
            private String OperatorImage;
            private String OperatorName;
            private String ServiceTypeID;
            private String ServiceTypeName;

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setOperatorCode(String OperatorCode) {
                this.OperatorCode = OperatorCode;
            }

            public String getOperatorID() {
                return OperatorID;
            }

            public void setOperatorID(String OperatorID) {
                this.OperatorID = OperatorID;
            }

            public void setOperatorImage(String OperatorImage) {
                this.OperatorImage = OperatorImage;
            }

            public String getOperatorName() {
                return OperatorName;
            }

            public void setOperatorName(String OperatorName) {
                this.OperatorName = OperatorName;
            }

            public String getServiceTypeID() {
                return ServiceTypeID;
            }

            public void setServiceTypeID(String ServiceTypeID) {
                this.ServiceTypeID = ServiceTypeID;
            }

            public void setServiceTypeName(String ServiceTypeName) {
                this.ServiceTypeName = ServiceTypeName;
            }
        }

        public static class CircleArrayBean {
            private String CircleID;
            private String CircleName;

            public String getCircleID() {
                return CircleID;
            }

            public String getCircleName() {
                return CircleName;
            }
        }

        /**
         * Has a getter and setter for both fields, so it can be created and filled in code as well
         * as parsed.
         */
        public static class ServiceTypeArrayBean {
            private String ServiceTypeName;
            private String ID;

            public String getServiceTypeName() {
                return ServiceTypeName;
            }

            public void setServiceTypeName(String ServiceTypeName) {
                this.ServiceTypeName = ServiceTypeName;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }
        }

        /**
         * BannerImage is kept as the string from the answer; nothing here checks or loads it.
         */
        public static class BannerArrayBean {
            private String BannerImage;

            public String getBannerImage() {
                return BannerImage;
            }
        }
    }
}
