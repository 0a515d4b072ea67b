package com.talnero.helpdesk.data.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnero.helpdesk.data.common.model.v2.AgentsListResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * The deactivated agents of each helpdesk, as last fetched, so that a form can still name an
 * agent who was deactivated after being chosen.
 */
public class DeactivatedAgentsStore {
    private static final String PREFERENCES = "deactivated_agents";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    @Inject
    public DeactivatedAgentsStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void save(String domain, List<AgentsListResponse.Agent> agents) {
        preferences.edit().putString(domain, gson.toJson(agents)).apply();
    }

    /** The deactivated agent of the helpdesk with this id, or null. */
    public AgentsListResponse.Agent find(String domain, String id) {
        String json = preferences.getString(domain, null);
        if (json == null) {
            return null;
        }
        List<AgentsListResponse.Agent> agents =
            gson.fromJson(json, new TypeToken<List<AgentsListResponse.Agent>>() { }.getType());
        for (AgentsListResponse.Agent agent : agents) {
            if (String.valueOf(agent.getId()).equals(id)) {
                return agent;
            }
        }
        return null;
    }
}
