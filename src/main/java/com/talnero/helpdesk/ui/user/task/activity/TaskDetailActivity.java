/*
 * Displays and updates one task, found by id among its parent record's tasks. All three factories
 * build the same extras: parent type, parent id and task id, with an optional action type.
 * onMAMCreate wires the buttons and calls loadTask, which fetches the parent's tasks and passes
 * the match to showTask, the only place the task field is set. Completing or editing a task stores
 * an OK result with EXTRA_KEY_IS_TASK_UPDATED, which the caller receives when this activity
 * finishes. All subscriptions live in one CompositeDisposable that onMAMDestroy clears.
 */
package com.talnero.helpdesk.ui.user.task.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.AppSchedulers;
import base.BaseActivity;
import disposable.CompositeDisposable;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.task.interactor.TaskInteractor;

import java.util.List;

import javax.inject.Inject;

import screenmodels.Module;

import task.Task;

/**
 * One task of a ticket or change: its title, description and state, and a button that completes
 * it. The caller learns of a change through EXTRA_KEY_IS_TASK_UPDATED.
 */
public class TaskDetailActivity extends BaseActivity {
    @Inject
    TaskInteractor taskInteractor;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by showTask from a loaded or completed task; completeTask sends whatever task it holds.
     */
    private Task task;

    /**
     * parentType goes to the task interactor as is; editTask reads "changes" as the changes module
     * and any other value as tickets.
     */
    public static Intent newIntent(Context context, String parentType, String parentId, String taskId) {
        return new Intent(context, TaskDetailActivity.class)
                .putExtra("EXTRA_KEY_PARENT_TYPE", parentType)
                .putExtra("EXTRA_KEY_PARENT_ID", parentId)
                .putExtra("EXTRA_KEY_TASK_ID", taskId);
    }

    /** The task of a ticket or change, as the to-do list opens it. */
    public static Intent createIntent(Context context, Module module, String id, String pid, String moduleId, String displayId,
                                      boolean isAssetModule) {
        // Only the changes module maps to "changes"; every other module becomes "tickets", and pid
        // is the parent id while id is the task id.
        return newIntent(context, module == Module.CHANGES ? "changes" : "tickets", pid, id);
    }

    /** A task of a record's task list; the task is looked up in its record's tasks by id. */
    public static Intent getStartIntent(Context context, Module module, String moduleDisplayId, String taskId, String taskName,
                                        String actionType, boolean isModuleStatusClosed) {
        // Uses the module's own type string, and the action type decides whether the edit button
        // shows.
        return newIntent(context, module.getType(), moduleDisplayId, taskId).putExtra("EXTRA_KEY_ACTION_TYPE", actionType);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        TalneRoApp.get(this).getUserComponent().inject(this);
        findViewById(R.id.bTaskComplete).setOnClickListener(v -> completeTask());
        Button edit = findViewById(R.id.bTaskEdit);
        // The edit button appears only for the exact action type "edit"; a missing extra hides it.
        edit.setVisibility("edit".equals(getIntent().getStringExtra("EXTRA_KEY_ACTION_TYPE")) ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(v -> editTask());
        loadTask();
    }

    private void loadTask() {
        Intent intent = getIntent();
        String taskId = intent.getStringExtra("EXTRA_KEY_TASK_ID");
        // Fetches every task of the parent once and picks the one with the matching id; if none
        // matches, the screen stays blank and no error is shown.
        disposables.add(taskInteractor.getTasks(intent.getStringExtra("EXTRA_KEY_PARENT_TYPE"), intent.getStringExtra("EXTRA_KEY_PARENT_ID")).single()
                .compose(AppSchedulers.<List<Task>>singleSchedulers())
                .subscribe(tasks -> {
                    for (Task each : tasks) {
                        if (each.getId().equals(taskId)) {
                            showTask(each);
                        }
                    }
                }, error -> showErrorMessage(null, error.getMessage(), true)));
    }

    /** Opens the task form on this task; a saved edit reloads the task and tells the caller. */
    private void editTask() {
        Intent intent = getIntent();
        // Rebuilds the module from the parent type string, using the same "changes"/"tickets"
        // mapping as createIntent.
        Module module = "changes".equals(intent.getStringExtra("EXTRA_KEY_PARENT_TYPE")) ? Module.CHANGES : Module.TICKETS;
        // Request code 1 is what onMAMActivityResult matches in order to reload after a saved
        // edit.
        startActivityForResult(TaskCreateEditActivity.newEditIntent(this, module, intent.getStringExtra("EXTRA_KEY_PARENT_ID"),
                intent.getStringExtra("EXTRA_KEY_TASK_ID"), null), 1);
    }

    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful edit reloads; every other result goes to the base class.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadTask();
            // The result is stored now and delivered when this activity finishes, so the caller
            // learns of the edit even if the user then leaves with back.
            setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_KEY_IS_TASK_UPDATED", true)
                    .putExtra("EXTRA_KEY_MESSAGE", getString(R.string.task_updated_message)));
        } else {
            super.onMAMActivityResult(requestCode, resultCode, data);
        }
    }

    private void showTask(Task task) {
        this.task = task;
        ((TextView) findViewById(R.id.tvTaskTitle)).setText(task.getTitle());
        ((TextView) findViewById(R.id.tvTaskDescription)).setText(task.getDescription());
        ((TextView) findViewById(R.id.tvTaskStatus)).setText(task.isCompleted() ? R.string.task_status_completed : R.string.task_status_open);
        Button complete = findViewById(R.id.bTaskComplete);
        // Hiding the button once the task is completed keeps completion from being offered again.
        complete.setVisibility(task.isCompleted() ? View.GONE : View.VISIBLE);
    }

    private void completeTask() {
        // On success the returned task replaces the shown one, and the stored result tells the
        // caller to refresh.
        disposables.add(taskInteractor.completeTask(task).single()
                .compose(AppSchedulers.<Task>singleSchedulers())
                .subscribe(updated -> {
                    showTask(updated);
                    setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_KEY_IS_TASK_UPDATED", true)
                            .putExtra("EXTRA_KEY_MESSAGE", getString(R.string.task_completed_message)));
                }, error -> showErrorMessage(null, error.getMessage(), true)));
    }

    @Override
    public void onMAMDestroy() {
        // Clears pending loads and updates so their callbacks do not reach a destroyed screen.
        disposables.clear();
        super.onMAMDestroy();
    }
}
