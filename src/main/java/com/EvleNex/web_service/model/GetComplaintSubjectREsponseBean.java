/*
 * Holds the list of complaint subjects, each a one-string wrapper, with a status and message.
 */
package com.EvleNex.web_service.model;

import java.util.List;

public class GetComplaintSubjectREsponseBean {

    private String status;
    private String message;
    /**
     * Null if the answer has no subjects key; an empty list means none were returned.
     */
    private List<SubjectsBean> subjects;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public static class SubjectsBean {
        private String subject;

        public String getSubject() {
            return subject;
        }
    }
}
