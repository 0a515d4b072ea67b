/*
 * Shows the titles of the tasks its presenter supplies in a plain ListView and starts the task
 * screen for the one tapped. Injection in onCreate provides the presenter, and onCreateView
 * attaches this view. onResume then asks for tasks, so the list loads on first show and again
 * whenever the user comes back from a task. onDestroyView detaches the view before the layout goes
 * away.
 */
package com.talnero.helpdesk.ui.user.task.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseFragment;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.user.task.activity.TaskDetailActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import task.Task;

/** Home's tasks section: the signed-in agent's open tasks; a tap opens the task, and its list reloads on return. */
public class UserTaskListFragment extends BaseFragment implements UserTaskListView {
    @Inject
    UserTaskListPresenter presenter;

    private ArrayAdapter<String> adapter;
    private TextView tvEmpty;

    public static UserTaskListFragment newInstance() {
        return new UserTaskListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which uses the injected presenter.
        TalneRoApp.get(getContext()).getUserComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lists_section, container, false);
        ((TextView) root.findViewById(R.id.tvListsTitle)).setText(R.string.home_tasks);
        tvEmpty = root.findViewById(R.id.tvListsEmpty);
        tvEmpty.setText(R.string.lists_no_tasks);
        ListView list = root.findViewById(R.id.lvListsItems);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // The row position indexes the presenter's own list; the two line up because showTasks
        // adds titles in the order it receives the tasks.
        list.setOnItemClickListener((parent, view, position, id) -> presenter.onTaskSelected(position));
        presenter.attachView(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once in onCreateView refreshes the list after a task was
        // completed on the detail screen.
        presenter.loadTasks();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showTasks(List<Task> tasks) {
        adapter.clear();
        for (Task task : tasks) {
            adapter.add(task.getTitle());
        }
        tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        // Clearing the rows keeps old titles from showing under the empty text.
        adapter.clear();
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void openTaskDetail(Task task) {
        // Built from the task's parent type, parent id and own id, which TaskDetailActivity uses
        // to find the task among its parent's tasks.
        startActivity(TaskDetailActivity.newIntent(requireContext(), task.getParentType(), task.getParentId(), task.getId()));
    }
}
