package com.talnero.helpdesk.data.todo;

import android.net.Uri;

import androidx.annotation.NonNull;

import Bl.w_2;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.util.DataUtil;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import network.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import todo.OverdueItem;
import todo.TodoItem;

/**
 * The agent's to-do: what is due on a day (with the count of overdue items and the new tickets
 * that nobody works on yet), the overdue items, and the agent's own to-dos (complete).
 */
public class TodoApi extends BaseAuthenticatedApi {
    private static final String TAG = "Todo";
    private final HttpClient httpClient;

    @Inject
    public TodoApi(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler errorHandler, @NonNull HttpClient httpClient) {
        super(userRepository, errorHandler);
        this.httpClient = httpClient;
    }

    private Map<String, String> headers() {
        return DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
    }

    /** The day's to-dos; creator narrows them to those the agent made ("me") or others made, null for all. */
    public w_2<TodoDay> getTodos(LocalDate date, String creator) {
        return w_2.m(() -> {
            Uri.Builder url = Uri.parse("https://" + getDomain() + "/api/_/todos").buildUpon().appendQueryParameter("date", date.toString());
            if (creator != null) {
                url.appendQueryParameter("creator", creator);
            }
            return httpClient.<TodoDay>get(TAG, headers(), url.build().toString(), false, TodoDay.class);
        });
    }

    public w_2<List<OverdueItem>> getOverdueItems() {
        return w_2.m(() -> httpClient.<OverdueResponse>get(TAG, headers(), "https://" + getDomain() + "/api/_/todos/overdue", false,
                OverdueResponse.class).overdue);
    }

    public w_2<TodoItem> completeTodo(String id) {
        JsonObject body = new JsonObject();
        body.addProperty("done", true);
        return w_2.m(() -> httpClient.<TodoResponse>put(TAG, headers(), "https://" + getDomain() + "/api/_/todos/" + Uri.encode(id),
                body.toString(), "application/json", false, TodoResponse.class).todo);
    }

    /** A day of the to-do list. */
    public static final class TodoDay {
        private List<TodoItem> todos;
        private int overdueCount;
        private List<TodoItem> unassigned;

        public List<TodoItem> getTodos() {
            return todos;
        }

        public int getOverdueCount() {
            return overdueCount;
        }

        /** New tickets that no agent works on yet (module tickets). */
        public List<TodoItem> getUnassigned() {
            return unassigned;
        }
    }

    private static final class OverdueResponse {
        List<OverdueItem> overdue;
    }

    private static final class TodoResponse {
        TodoItem todo;
    }
}
