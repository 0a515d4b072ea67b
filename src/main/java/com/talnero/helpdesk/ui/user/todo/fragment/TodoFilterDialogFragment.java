/*
 * Builds a dialog of three spinners and reports the chosen values to one of two listener types,
 * picked by which newInstance was used. With the overdue listener, the spinners offer show or hide
 * for tickets, tasks and changes. Otherwise they offer module, creator and state, each with a
 * leading null entry labelled All. The dialog and apply both build the option lists through the
 * same calls, so a spinner's selected position points to the same option in both.
 */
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

import todo.FilterVM;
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

    /** Told of the kinds of overdue items chosen to show, each "show" or "hide". */
    public interface Listener {
        void onFilterApplied(entity.AssetFilter ticketFilter, entity.AssetFilter taskFilter, entity.AssetFilter changeFilter);
    }

    /**
     * Whichever of the two listeners is set decides the mode; onCreateDialog and apply check the
     * overdue one first.
     */
    private FilterListener listener;
    private Listener overdueListener;
    /**
     * All parts start null, so each spinner opens on its first entry unless setFilter supplies a
     * choice before the dialog is built.
     */
    private FilterVM overdueFilter = new FilterVM(null, null, null);
    private TodoFilter filter = new TodoFilter(null, null, null);
    private Spinner moduleChoice;
    private Spinner creatorChoice;
    private Spinner statusChoice;

    public static TodoFilterDialogFragment newInstance(FilterListener listener) {
        TodoFilterDialogFragment fragment = new TodoFilterDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    /** The dialog of the overdue list, which shows or hides each kind of item. */
    public static TodoFilterDialogFragment newInstance(Listener listener) {
        TodoFilterDialogFragment fragment = new TodoFilterDialogFragment();
        fragment.overdueListener = listener;
        return fragment;
    }

    public void setFilter(TodoFilter filter) {
        this.filter = filter;
    }

    public void setFilter(FilterVM filter) {
        this.overdueFilter = filter;
    }

    /**
     * Gives two options per kind, show at index 0 and hide at index 1, with the kind's name put
     * into each label.
     */
    private List<entity.AssetFilter> shown(int kindRes) {
        String kind = getString(kindRes);
        return Arrays.asList(new entity.AssetFilter(getString(R.string.todo_filter_show, kind), FilterVM.SHOW),
                new entity.AssetFilter(getString(R.string.todo_filter_hide, kind), FilterVM.HIDE));
    }

    /**
     * Index 0 is null, the All entry; the strings after it are the values handed to the listener
     * for each module.
     */
    private List<AssetFilter> modules() {
        return Arrays.asList(null, new AssetFilter(getString(R.string.tickets), "tickets"), new AssetFilter(getString(R.string.changes), "changes"),
                new AssetFilter(getString(R.string.home_tasks), "tasks"), new AssetFilter(getString(R.string.home_todo), "todo"));
    }

    private List<AssetFilter> creators() {
        return Arrays.asList(null, new AssetFilter(getString(R.string.todo_filter_mine), "me"), new AssetFilter(getString(R.string.todo_filter_others), "others"));
    }

    private List<AssetFilter> states() {
        // Open carries the value "false" and Completed carries "true", so picking Completed hands
        // on a filter whose value is "true".
        return Arrays.asList(null, new AssetFilter(getString(R.string.task_status_open), "false"), new AssetFilter(getString(R.string.task_status_completed), "true"));
    }

    /**
     * Adds a spinner labelled from the options and selects the chosen one by indexOf, which
     * depends on the option type's equals; a chosen value that isn't found gives -1 and falls back
     * to position 0.
     */
    private Spinner choice(LinearLayout parent, List<? extends filter.AssetFilter> options, filter.AssetFilter chosen) {
        Spinner spinner = new Spinner(requireContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item);
        for (filter.AssetFilter option : options) {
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
        // In this mode the three spinner fields hold the ticket, task and change choices, despite
        // their names.
        if (overdueListener != null) {
            moduleChoice = choice(choices, shown(R.string.tickets), overdueFilter.getTicketFilter());
            creatorChoice = choice(choices, shown(R.string.home_tasks), overdueFilter.getTaskFilter());
            statusChoice = choice(choices, shown(R.string.changes), overdueFilter.getChangeFilter());
        } else {
            moduleChoice = choice(choices, modules(), filter.getModuleFilter());
            creatorChoice = choice(choices, creators(), filter.getCreatorFilter());
            statusChoice = choice(choices, states(), filter.getStatusFilter());
        }
        // Apply calls apply() while the spinners still hold their selections; Cancel has no
        // listener, so it only dismisses and reports nothing.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.todo_filter_title)
                .setView(choices)
                .setPositiveButton(R.string.todo_filter_apply, (dialog, which) -> apply())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /** Hands the choice on screen to the listener. */
    public void apply() {
        // The spinners exist only after onCreateDialog, so a call before that reports nothing.
        if (moduleChoice != null && overdueListener != null) {
            // Fresh lists from shown are indexed by each spinner's position; for example, position
            // 1 on the first spinner hands on the hide option for tickets.
            overdueListener.onFilterApplied(shown(R.string.tickets).get(moduleChoice.getSelectedItemPosition()),
                    shown(R.string.home_tasks).get(creatorChoice.getSelectedItemPosition()),
                    shown(R.string.changes).get(statusChoice.getSelectedItemPosition()));
        } else if (moduleChoice != null && listener != null) {
            // Position 0 of any spinner yields the leading null entry here.
            listener.applyFilters(modules().get(moduleChoice.getSelectedItemPosition()), creators().get(creatorChoice.getSelectedItemPosition()),
                    states().get(statusChoice.getSelectedItemPosition()));
        }
    }
}
