package com.talnero.helpdesk.data.servicecatalog.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The body of the requested-for user check: the user, the rules to evaluate, and what they are evaluated on. */
public class RequestedForRequesterFieldBody {
    @SerializedName("user_email")
    private final String userEmail;
    @SerializedName("br_ids")
    private final List<String> ruleIds;
    @SerializedName("evaluate_on")
    private final String evaluateOn;

    public RequestedForRequesterFieldBody(String userEmail, List<String> ruleIds, String evaluateOn) {
        this.userEmail = userEmail;
        this.ruleIds = ruleIds;
        this.evaluateOn = evaluateOn;
    }
}
