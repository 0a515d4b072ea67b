package com.talnero.helpdesk.ui.user.notifications.presenter;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.todo.TodoApi;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.push.PushStatusView;
import contract.TodoListener;
import logging.Logger;
import model.TodoList;
import todo.TodoItem;

/**
 * The morning to-do reminder: fetches what is due today for the signed-in agent and hands it to
 * the worker to post. The reminder runs well when notifications may be shown and the to-do was
 * read (or nothing is due); it fails when they may not or the helpdesk could not be reached.
 */
public class TodoNotificationPresenter implements PushStatusView {
    private static final String TAG = "TodoNotification";
    private final Context context;
    private final TodoApi todoApi;
    private TodoListener listener;

    public TodoNotificationPresenter(Context context, TodoApi todoApi) {
        this.context = context;
        this.todoApi = todoApi;
    }

    @Override
    public void attachView(TodoListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isPushEnabled() {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        try {
            List<String> due = new ArrayList<>();
            for (TodoItem item : todoApi.getTodos(LocalDate.now(), null).single().blockingGet().getTodos()) {
                if (!item.isDone()) {
                    due.add(item.getTitle());
                }
            }
            if (due.isEmpty()) {
                listener.onNoData();
            } else {
                listener.onTodoFetched(new TodoList(context.getString(R.string.todo_notification_title),
                        context.getResources().getQuantityString(R.plurals.todo_due_items, due.size(), due.size()) + ": " + String.join(", ", due)));
            }
            return true;
        } catch (RuntimeException e) {
            Logger.error(TAG, e);
            return false;
        }
    }
}
