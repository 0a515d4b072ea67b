package com.talnero.helpdesk.domain.task.interactor;

import Bl.w_2;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.data.task.TaskApi;
import com.talnero.helpdesk.domain.task.model.v2.TaskApiModel;
import com.talnero.helpdesk.domain.task.model.v2.TaskFieldsApiModel;

import java.util.List;

import javax.inject.Inject;

import talnero.libraries.common.base.data.model.ModuleType;
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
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

    /** The task fields of a module's records (the helpdesk gives tickets and changes one task form). */
    public w_2<TaskFieldsApiModel> getTaskFields(ModuleType moduleType) {
        return taskApi.getTaskFields();
    }

    /** A task of a record, as the record's tasks list it. */
    public w_2<TaskApiModel> getTaskProperties(String parentType, String parentId, String taskId) {
        return taskApi.getTasks(parentType, parentId).p(tasks -> {
            for (Task task : tasks) {
                if (task.getId().equals(taskId)) {
                    return (TaskApiModel) task;
                }
            }
            throw new java.util.NoSuchElementException("No task " + taskId);
        });
    }

    /** Sends the given field values of a task (FormFieldDomainModel each); answers the saved task. */
    public w_2<TaskApiModel> updateTask(String parentType, String parentId, String taskId, List<?> fields) {
        JsonObject body = new JsonObject();
        for (Object field : fields) {
            FormFieldDomainModel value = (FormFieldDomainModel) field;
            body.addProperty(value.getName(), value.getValue() == null ? null : value.getValue().trim());
        }
        return taskApi.updateTask(parentType, parentId, taskId, body).p(task -> (TaskApiModel) task);
    }

    public w_2<Task> completeTask(Task task) {
        JsonObject fields = new JsonObject();
        fields.addProperty("status", Task.STATUS_COMPLETED);
        return taskApi.updateTask(task.getParentType(), task.getParentId(), task.getId(), fields);
    }
}
