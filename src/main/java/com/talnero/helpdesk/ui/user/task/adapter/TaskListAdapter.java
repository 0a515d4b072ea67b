/*
 * Binds each Task to the platform's two-line list item, with the title on the first line and a
 * status label on the second. The label checks isCompleted before the status code, so a completed
 * task reads as completed whatever its status. Otherwise STATUS_IN_PROGRESS gives the in-progress
 * label and any other status gives open.
 */
package com.talnero.helpdesk.ui.user.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import java.util.List;

import task.Task;

/** Rows of a record's task list: the task's title, with its state under it. */
public class TaskListAdapter extends FSBaseWithLoadMoreAdapter<Task> {
    private final Context context;

    /**
     * The tasks go to the base adapter; the context is used to inflate rows.
     */
    public TaskListAdapter(Context context, List<Task> tasks) {
        super(tasks);
        this.context = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaselistItemVH<Task>(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false), this) {
            @Override
            public void bind(Task task) {
                ((TextView) itemView.findViewById(android.R.id.text1)).setText(task.getTitle());
                ((TextView) itemView.findViewById(android.R.id.text2)).setText(task.isCompleted() ? R.string.task_status_completed
                        : task.getStatus() == Task.STATUS_IN_PROGRESS ? R.string.task_status_in_progress : R.string.task_status_open);
            }
        };
    }

    /**
     * The cast holds because onCreateViewHolder here creates only BaselistItemVH<Task> holders.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((BaselistItemVH<Task>) holder).bind(getItem(position));
    }
}
