/*
 * Keeps the current agent's ticket list settings in the app database's preference table, as one
 * string per key and per user. Every getter and setter goes through read or write (or the DAO with
 * the same user key), so two users on one device keep separate choices. Filters and lists are
 * stored as Gson JSON and read back with the same Gson. A value that was never saved reads as
 * null, false or an empty list, depending on the getter.
 */
package com.talnero.helpdesk.data.ticket;

import Bl.Single;
import Bl.w_2;
import com.google.gson.reflect.TypeToken;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.base.BaseAuthenticatedStore;

import roomdao.PreferenceDao;

import talnero.features.ticket.data.model.TicketFilterQueryHash;
import talnero.libraries.ticket.lib.data.model.TicketFilter;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The agent's ticket list choices (view, sort, custom conditions, department), the list's
 * expand state and the recently used canned responses, kept as the current user's preferences.
 */
public class TicketStore extends BaseAuthenticatedStore {
    /**
     * These six preference keys are the stored names, so renaming one leaves any value saved under
     * the old key unread.
     */
    private static final String SELECTED_FILTER = "ticket_selected_filter";
    private static final String SELECTED_SORT = "ticket_selected_sort";
    private static final String CUSTOM_FILTER = "ticket_custom_filter";
    private static final String DEPARTMENT_FILTER = "ticket_department_filter";
    private static final String EXPAND_STATE = "ticket_expand_all";
    private static final String RECENT_CANNED_RESPONSES = "ticket_recent_canned_responses";

    private final PreferenceDao preferenceDao;
    private final Gson gson;

    public TicketStore(@NonNull UserRepository userRepository,
                       @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler,
                       @NonNull Gson gson,
                       @NonNull TalneRoDatabase database) {
        super(userRepository, userNotAvailableErrorHandler);
        this.gson = gson;
        // Only the DAO is kept from the database; every read and write goes through it.
        this.preferenceDao = database.preferenceDao();
    }

    /**
     * getUserEntityPK scopes each key to the signed-in user, and every getter here handles a null
     * result for a key that was never saved.
     */
    private String read(String key) {
        return preferenceDao.getValue(getUserEntityPK(), key);
    }

    private void write(String key, String value) {
        preferenceDao.setValue(getUserEntityPK(), key, value);
    }

    @Nullable
    public TicketFilter getSelectedFilter() {
        String json = read(SELECTED_FILTER);
        // A missing value gives null rather than a default filter, so the caller chooses the
        // default.
        return json == null ? null : gson.fromJson(json, TicketFilter.class);
    }

    public void saveSelectedFilter(@NonNull TicketFilter filter) {
        write(SELECTED_FILTER, gson.toJson(filter));
    }

    /** "orderBy,orderType", or null when none was chosen. */
    @Nullable
    public String getSelectedSortFilter() {
        return read(SELECTED_SORT);
    }

    public void saveSelectedSortFilter(@NonNull String sortString) {
        write(SELECTED_SORT, sortString);
    }

    /** The saved custom conditions; an empty list when there are none. */
    @NonNull
    public Single getSelectedCustomFilter() {
        // The read and the parse both run inside the lambda handed to w_2.m.
        return w_2.m(() -> {
            String json = read(CUSTOM_FILTER);
            List<TicketFilterQueryHash> conditions = json == null ? null
                    : gson.fromJson(json, new TypeToken<List<TicketFilterQueryHash>>() { }.getType());
            // Gson writes a null list as the text "null" and reads that text back as null. So a
            // missing value and a saved null both end in the empty list here.
            return conditions == null ? new ArrayList<TicketFilterQueryHash>() : conditions;
        });
    }

    public void saveSelectedCustomFilter(List<TicketFilterQueryHash> conditions) {
        write(CUSTOM_FILTER, gson.toJson(conditions));
    }

    /**
     * This removes the row rather than saving an empty list; afterwards the getter again returns
     * an empty list.
     */
    public void deleteSavedCustomFilters() {
        preferenceDao.deleteValue(getUserEntityPK(), CUSTOM_FILTER);
    }

    @Nullable
    public TicketFilter getSelectedDepartmentFilter() {
        String json = read(DEPARTMENT_FILTER);
        return json == null ? null : gson.fromJson(json, TicketFilter.class);
    }

    public void saveSelectedDepartmentFilter(@NonNull TicketFilter filter) {
        write(DEPARTMENT_FILTER, gson.toJson(filter));
    }

    /** Whether the list shows every row expanded; false until the agent changes it. */
    public Boolean getTicketExpandCollapseState() {
        // Boolean.parseBoolean gives false for null and for any text other than "true" (in any
        // case), so an unsaved state reads as collapsed.
        return Boolean.parseBoolean(read(EXPAND_STATE));
    }

    public void saveTicketExpandCollapseState(boolean expandAll) {
        write(EXPAND_STATE, String.valueOf(expandAll));
    }

    /** The expand control shows once the list has rows to expand: always for agents. */
    public Boolean getTicketExpandCollapseIconVisibility() {
        // This returns TRUE on every call, and nothing saved affects it.
        return Boolean.TRUE;
    }

    @NonNull
    public List<String> getRecentlyUsedCannedResponses() {
        String json = read(RECENT_CANNED_RESPONSES);
        List<String> ids = json == null ? null : gson.fromJson(json, new TypeToken<List<String>>() { }.getType());
        // The null handling matches the custom conditions: a missing value or "null" gives a new,
        // mutable empty list.
        return ids == null ? new ArrayList<>() : ids;
    }

    public void setRecentlyUsedCannedResponses(@NonNull List<String> ids) {
        // The list is saved whole and in the given order; nothing here trims or reorders it.
        write(RECENT_CANNED_RESPONSES, gson.toJson(ids));
    }
}
