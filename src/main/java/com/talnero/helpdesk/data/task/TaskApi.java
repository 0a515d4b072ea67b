/*
 * Reads and writes helpdesk tasks over the agent API, and each call is wrapped in w_2.m. Every
 * request builds its headers and its https address from the signed-in account's domain and token,
 * both taken from BaseAuthenticatedApi. List calls unwrap the body's tasks array into a new
 * ArrayList. Single-task calls unwrap its task object, and writes send the given JsonObject as
 * JSON text.
 */
package com.talnero.helpdesk.data.task;

import androidx.annotation.NonNull;

import Bl.w_2;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.util.DataUtil;
import com.talnero.helpdesk.domain.task.model.v2.TaskApiModel;
import com.talnero.helpdesk.domain.task.model.v2.TaskFieldsApiModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import network.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import task.Task;

/** Tasks: those of the signed-in agent, and those of a ticket or change (list, create, update). */
public class TaskApi extends BaseAuthenticatedApi {
    private static final String TAG = "Tasks";
    private final HttpClient httpClient;

    @Inject
    public TaskApi(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler errorHandler, @NonNull HttpClient httpClient) {
        super(userRepository, errorHandler);
        this.httpClient = httpClient;
    }

    /**
     * This is called inside each lambda, so the domain and token are read when the lambda runs,
     * not when the method returns.
     */
    private Map<String, String> headers() {
        return DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
    }

    private String url(String path) {
        return "https://" + getDomain() + "/api/_/" + path;
    }

    public w_2<List<Task>> getUserTasks() {
        return w_2.m(() -> new ArrayList<>(httpClient.<TasksResponse>get(TAG, headers(), url("tasks"), false, TasksResponse.class).tasks));
    }

    /** The tasks of a record; parentType is "tickets" or "changes". */
    public w_2<List<Task>> getTasks(String parentType, String parentId) {
        // With parentType "tickets" and parentId "42", the address ends in
        // /api/_/tickets/42/tasks.
        return w_2.m(() -> new ArrayList<>(httpClient.<TasksResponse>get(TAG, headers(), url(parentType + "/" + parentId + "/tasks"), false, TasksResponse.class).tasks));
    }

    public w_2<Task> createTask(String parentType, String parentId, JsonObject fields) {
        // Create posts to the parent's tasks collection, while update puts to the task's own
        // address beneath it; both send the fields as application/json.
        return w_2.m(() -> httpClient.<TaskResponse>post(TAG, headers(), url(parentType + "/" + parentId + "/tasks"),
                fields.toString(), "application/json", false, TaskResponse.class).task);
    }

    public w_2<Task> updateTask(String parentType, String parentId, String taskId, JsonObject fields) {
        return w_2.m(() -> httpClient.<TaskResponse>put(TAG, headers(), url(parentType + "/" + parentId + "/tasks/" + taskId),
                fields.toString(), "application/json", false, TaskResponse.class).task);
    }

    /** The fields of the task form. */
    public w_2<TaskFieldsApiModel> getTaskFields() {
        return w_2.m(() -> httpClient.<TaskFieldsApiModel>get(TAG, headers(), url("tasks/fields"), false, TaskFieldsApiModel.class));
    }

    /**
     * This mirrors a body shaped {"tasks": [...]}, and only the array is kept.
     */
    private static final class TasksResponse {
        List<TaskApiModel> tasks;
    }

    /**
     * This mirrors a body shaped {"task": {...}} for the create and update calls.
     */
    private static final class TaskResponse {
        TaskApiModel task;
    }
}
