package com.talnero.helpdesk.domain.task.interactor;

import Bl.w_2;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.data.task.TaskApi;
import com.talnero.helpdesk.domain.task.model.v2.TaskFieldsApiModel;

import java.util.List;

import javax.inject.Inject;

import task.Task;

/** The tasks of the signed-in agent and of the records the agent works on. */
public class TaskInteractor {
    private final TaskApi taskApi;

    @Inject
    public TaskInteractor(TaskApi taskApi) {
        this.taskApi = taskApi;
    }

    public w_2<List<Task>> getUserTasks() {
        return taskApi.getUserTasks();
    }

    public w_2<List<Task>> getTasks(String parentType, String parentId) {
        return taskApi.getTasks(parentType, parentId);
    }

    public w_2<Task> createTask(String parentType, String parentId, JsonObject fields) {
        return taskApi.createTask(parentType, parentId, fields);
    }

    public w_2<TaskFieldsApiModel> getTaskFields() {
        return taskApi.getTaskFields();
    }

    public w_2<Task> updateTask(String parentType, String parentId, String taskId, JsonObject fields) {
        return taskApi.updateTask(parentType, parentId, taskId, fields);
    }

    public w_2<Task> completeTask(Task task) {
        JsonObject fields = new JsonObject();
        fields.addProperty("status", Task.STATUS_COMPLETED);
        return taskApi.updateTask(task.getParentType(), task.getParentId(), task.getId(), fields);
    }
}
