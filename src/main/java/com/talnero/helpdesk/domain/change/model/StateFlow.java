package com.talnero.helpdesk.domain.change.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.util.List;

/** The lifecycle matching a change type: its states as [name, workspace] pairs, and its raw state properties. */
public class StateFlow {
    @SerializedName("state_list")
    private List<List<String>> stateList;
    private transient JSONObject stateProperties;

    public List<List<String>> getStateList() {
        return stateList;
    }

    public JSONObject getStateProperties() {
        return stateProperties;
    }

    public void setStateProperties(JSONObject stateProperties) {
        this.stateProperties = stateProperties;
    }
}
