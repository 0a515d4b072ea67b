package com.talnero.helpdesk.ui.user.todo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import asset.AssetFilter;

import com.talnero.helpdesk.R;

import java.util.Arrays;
import java.util.List;

import todo.TodoFilter;

/**
 * Chooses what the to-do list shows: the kind of item, whose it is and its state. "Apply" hands
 * the choice to the listener; a part left at "All" is no filter.
 */
public class TodoFilterDialogFragment extends DialogFragment {

    /** Told of the filter chosen; a null part lets everything through. */
    public interface FilterListener {
        void applyFilters(AssetFilter moduleFilter, AssetFilter creatorFilter, AssetFilter statusFilter);
    }

    private FilterListener listener;
    private TodoFilter filter = new TodoFilter(null, null, null);
    private Spinner moduleChoice;
    private Spinner creatorChoice;
    private Spinner statusChoice;

    public static TodoFilterDialogFragment newInstance(FilterListener listener) {
        TodoFilterDialogFragment fragment = new TodoFilterDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    public void setFilter(TodoFilter filter) {
        this.filter = filter;
    }

    private List<AssetFilter> modules() {
        return Arrays.asList(null, new AssetFilter(getString(R.string.tickets), "tickets"), new AssetFilter(getString(R.string.changes), "changes"),
                new AssetFilter(getString(R.string.home_tasks), "tasks"), new AssetFilter(getString(R.string.home_todo), "todo"));
    }

    private List<AssetFilter> creators() {
        return Arrays.asList(null, new AssetFilter(getString(R.string.todo_filter_mine), "me"), new AssetFilter(getString(R.string.todo_filter_others), "others"));
    }

    private List<AssetFilter> states() {
        return Arrays.asList(null, new AssetFilter(getString(R.string.task_status_open), "false"), new AssetFilter(getString(R.string.task_status_completed), "true"));
    }

    private Spinner choice(LinearLayout parent, List<AssetFilter> options, AssetFilter chosen) {
        Spinner spinner = new Spinner(requireContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item);
        for (AssetFilter option : options) {
            adapter.add(option == null ? getString(R.string.todo_filter_all) : option.getName());
        }
        spinner.setAdapter(adapter);
        spinner.setSelection(chosen == null ? 0 : Math.max(0, options.indexOf(chosen)));
        parent.addView(spinner);
        return spinner;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout choices = new LinearLayout(requireContext());
        choices.setOrientation(LinearLayout.VERTICAL);
        moduleChoice = choice(choices, modules(), filter.getModuleFilter());
        creatorChoice = choice(choices, creators(), filter.getCreatorFilter());
        statusChoice = choice(choices, states(), filter.getStatusFilter());
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.todo_filter_title)
                .setView(choices)
                .setPositiveButton(R.string.todo_filter_apply, (dialog, which) -> apply())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /** Hands the choice on screen to the listener. */
    public void apply() {
        if (moduleChoice != null && listener != null) {
            listener.applyFilters(modules().get(moduleChoice.getSelectedItemPosition()), creators().get(creatorChoice.getSelectedItemPosition()),
                    states().get(statusChoice.getSelectedItemPosition()));
        }
    }
}
