package com.talnero.helpdesk.data.asset.model;

import java.util.List;

/** Users whose name or email starts with a searched term (for the asset form's user fields). */
public class AutoCompleteUsersResponse {
    private List<AutoCompleteUser> results;

    public List<AutoCompleteUser> getResults() {
        return results;
    }

    public static class AutoCompleteUser {
        private String id;
        private String name;
        private String email;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getEmail() { return email; }
    }
}
