package com.talnero.helpdesk.domain.change.model;

import java.util.List;
import java.util.Map;

/** The answer to a change create or update: success with the saved change, or the errors that stopped it. */
public class ChangeUpdateResult {
    private boolean success;
    private Change itilChange;
    private Errors errors;

    public boolean isSuccess() {
        return success;
    }

    public Change getChange() {
        return itilChange;
    }

    public Errors getErrors() {
        return errors;
    }

    /** Why a save failed: planning fields by name, open tasks, pending approvals and field messages. */
    public static class Errors {
        private Map<String, String> planningFields;
        private String tasks;
        private String approvals;
        private List<String> fieldErrors;

        public Map<String, String> getPlanningFields() {
            return planningFields;
        }

        public String getTasks() {
            return tasks;
        }

        public String getApprovals() {
            return approvals;
        }

        public List<String> getFieldErrors() {
            return fieldErrors;
        }
    }
}
