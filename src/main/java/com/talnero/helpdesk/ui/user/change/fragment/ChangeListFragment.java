/*
 * Lists the changes of one list view and loads them page by page, while the presenter does the
 * fetching and answers through the ApprovalView methods. Pages come in through showChanges, and
 * scrolling to the last row asks for the next page until showNoMoreChanges sets allLoaded. The
 * loading and allLoaded flags, the changes list and rowFields form the state that the scroll
 * listener, the adapter and the presenter callbacks share. A tap goes to the presenter, which
 * opens the detail page; its result goes back to the presenter. A long press offers bulk actions,
 * which may come back as a confirmation dialog.
 */
package com.talnero.helpdesk.ui.user.change.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import action.ChangeDetailActions;
import app.presentation.ApprovalView;
import base.BaseFragment;
import change.notes.ChangeListPresenter;
import changemodel.ChangeItem;
import filters.AssetFilter;
import navigation.ModuleNavigation;

import javax.inject.Inject;

import com.talnero.helpdesk.domain.common.util.ChangeListItemDefaultFields;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;

import java.util.TreeMap;

import screenmodels.Module;

/**
 * Home's changes section: the changes of the chosen list view, page by page, and the chooser of
 * the view. A tap on a change opens its detail page.
 */
public class ChangeListFragment extends BaseFragment implements ApprovalView {
    /**
     * Key for the AssetFilter given to newInstance, which may be null; onAttach reads it back.
     */
    private static final String ARG_FILTER = "ARG_FILTER";
    /**
     * Marks the detail page's start, so onActivityResult can tell its result from others.
     */
    private static final int REQUEST_CODE_DETAIL = 1004;

    /**
     * Set in onAttach; it calls this view back only between attachView in onViewCreated and
     * detachView in onDestroyView.
     */
    @Inject
    ChangeListPresenter presenter;

    /**
     * Gives the changes module's list view setting, from which onViewCreated fills rowFields.
     */
    @Inject
    SettingsInteractor settingsInteractor;

    /** The row fields the agent chose for change lists (settings), in their order; none: status and owner. */
    private final List<String> rowFields = new ArrayList<>();

    /**
     * Every change shown, in the order it arrived; each page is appended, and the adapter reads
     * rows from here by position.
     */
    private final List<ChangeItem> changes = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new ChangeAdapter();
    private TextView filterName;
    private TextView endText;
    private ProgressBar progress;
    /**
     * True between showLoading and hideLoading; while it is set, scrolling asks for no further
     * page.
     */
    private boolean loading;
    /**
     * Set by showNoMoreChanges and reset by clearList; while it is set, scrolling asks for no more
     * pages.
     */
    private boolean allLoaded;

    /** The section, opened on the given list view, or on the saved one when null. */
    public static ChangeListFragment newInstance(AssetFilter filter) {
        ChangeListFragment fragment = new ChangeListFragment();
        Bundle args = new Bundle();
        // A null filter is stored as is and reaches onAttach as null.
        args.putParcelable(ARG_FILTER, filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without arguments, or with no filter stored, the filter is null.
        AssetFilter filter = getArguments() == null ? null : getArguments().getParcelable(ARG_FILTER);
        // The parceled filter becomes a filtering.AssetFilter with the same name and id; injection
        // must finish here, before onViewCreated uses presenter and settingsInteractor.
        TalneRoApp.get(context).getUserComponent().changeListComponentFactory()
                .create(filter == null ? null : new filtering.AssetFilter(filter.getName(), filter.getId()))
                .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first because the view can be created again for the same fragment, which would
        // otherwise add the fields twice.
        rowFields.clear();
        // The TreeMap orders the fields by the natural order of their keys; with integer keys,
        // {2=status, 1=owner} gives [owner, status].
        rowFields.addAll(new TreeMap<>(settingsInteractor.getCustomizedListViewSetting(Module.CHANGES.getType()).getFieldsOrderMap()).values());
        setupToolbar((Toolbar) view.findViewById(R.id.change_list_toolbar), getString(R.string.changes_title), true);
        filterName = view.findViewById(R.id.change_list_filter_name);
        // A tap on the view's name asks the presenter for the list views, which come back through
        // showFilters.
        filterName.setOnClickListener(v -> presenter.loadFilters());
        endText = view.findViewById(R.id.change_list_end);
        progress = view.findViewById(R.id.change_list_progress);
        RecyclerView list = view.findViewById(R.id.change_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page once the last loaded row is visible, but not while a page
                // is loading or after the last page; with 20 rows it fires when row 19 shows.
                if (!loading && !allLoaded && layoutManager.findLastVisibleItemPosition() >= changes.size() - 1) {
                    presenter.loadNextPage();
                }
            }
        });
        // Attached last, so every view field that the presenter's callbacks touch is already set.
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // Detached before the views go, so the presenter stops calling methods that use them.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail page's result is passed on, and only when it carries data; a return with
        // no data reports nothing.
        if (requestCode == REQUEST_CODE_DETAIL && data != null) {
            // Passes whether the change was updated (false when the extra is missing) and the
            // page's message.
            presenter.onDetailResult(data.getBooleanExtra("EXTRA_KEY_IS_CHANGE_UPDATED", false), data.getStringExtra("EXTRA_KEY_MESSAGE"));
        }
    }

    // <editor-fold desc="Change list">

    @Override
    public void clearList() {
        changes.clear();
        // Reset so that scrolling can load pages of the new list; the end text is hidden again.
        allLoaded = false;
        endText.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(int page) {
        loading = true;
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading(int page) {
        loading = false;
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showChanges(List changes) {
        // Appends the page to what is already shown; the raw List is stored as ChangeItems.
        this.changes.addAll(changes);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMoreChanges() {
        allLoaded = true;
        endText.setText(R.string.changes_none_more);
        endText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFilterName(String name) {
        filterName.setText(name);
    }

    @Override
    public void showFilters(List filters, filtering.AssetFilter selected) {
        List<filtering.AssetFilter> options = new ArrayList<>(filters);
        String[] names = new String[options.size()];
        // -1 leaves no item checked when nothing is selected or when the selected view is not
        // among the options.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getName();
            // Views are matched by id, not by name.
            if (selected != null && options.get(i).getId().equals(selected.getId())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // The dialog closes on the pick and then hands the chosen option to the
                    // presenter.
                    dialog.dismiss();
                    presenter.onFilterSelected(options.get(which));
                })
                .show();
    }

    @Override
    public void openChangeDetail(String changeId, String displayId) {
        // Started for a result, so the page's outcome returns through onActivityResult; only the
        // change id goes into the intent.
        startActivityForResult(ChangeDetailActivity.createIntent(requireContext(), changeId), REQUEST_CODE_DETAIL);
    }

    @Override
    public void removeChanges(Map changes) {
        // Removes by ChangeItem equality against the map's values; the map's keys play no part.
        this.changes.removeAll(changes.values());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void restoreChanges(Map changes) {
        // Restored changes are appended at the end, not put back at their old positions; any still
        // in the list are skipped, so none shows twice.
        for (Object change : changes.values()) {
            if (!this.changes.contains(change)) {
                this.changes.add((ChangeItem) change);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteConfirmation(String message, actions.ChangeDetailActions.Action action, Map changes) {
        // OK runs the action on the given changes, and Cancel tells the presenter it was called
        // off; both receive the same action and map.
        showConfirmationDialog(null, message, getString(android.R.string.ok), v -> presenter.performBulkAction(action, changes),
                getString(android.R.string.cancel), v -> presenter.onBulkActionCancelled(action, changes), false);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showErrorDialog(String message) {
        showErrorMessage(null, message, true);
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog(null, null, false);
    }

    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
    }

    @Override
    public void showWorkspacePicker(ModuleNavigation module) {
    }

    @Override
    public void showOptions() {
    }

    /** The actions the agent may take on changes, for the long-pressed one. */
    private void showBulkActions(ChangeItem change) {
        // No actions are offered until the presenter has them, so a long press before then does
        // nothing.
        if (presenter.getBulkActions() == null) {
            return;
        }
        List<actions.ChangeDetailActions.Action> actions = presenter.getBulkActions().getActions();
        String[] names = new String[actions.size()];
        for (int i = 0; i < names.length; i++) {
            // An action named A_B reads "a b"; Locale.ROOT keeps the lower-casing the same
            // whatever the device's language.
            names[i] = actions.get(i).name().replace('_', ' ').toLowerCase(java.util.Locale.ROOT);
        }
        new AlertDialog.Builder(requireContext())
                .setItems(names, (dialog, which) -> presenter.onBulkActionSelected(actions.get(which),
                        java.util.Collections.singletonMap(change.getId(), change)))
                .show();
    }

    // </editor-fold>

    // <editor-fold desc="The rest of the approval screens' contract, which the change list leaves alone">

    @Override
    public void showTitle(String title) {
    }

    @Override
    public void showMessage(String title, String message) {
        // The title is dropped; only the message is shown, as a long toast.
        showMessage(message);
    }

    @Override
    public void showItems(List items) {
    }

    @Override
    public void setFilters(Map filters) {
    }

    @Override
    public void selectItem(int position) {
    }

    @Override
    public void removeItem(int position) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void onRetry() {
        // Retry and refresh both reload through the presenter's refresh.
        presenter.refresh();
    }

    @Override
    public void hideEmpty() {
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void navigate(ModuleNavigation module) {
    }

    @Override
    public void setDetails(Map item) {
    }

    @Override
    public void performAction(String name, ChangeDetailActions.FormAction changeFormDetailAction, Map map) {
    }

    @Override
    public void showFilteredItems(List list, model.AssetFilter filter) {
    }

    @Override
    public void onDismiss() {
    }

    // </editor-fold>

    /** The chosen fields of a row that a change item holds (status, owner). */
    private String[] chosen(ChangeItem change) {
        // Each chosen field gives one part, in the same order: status and owner give the item's
        // values, and any other field gives null, which onBindViewHolder skips.
        List<String> parts = new ArrayList<>();
        for (String field : rowFields) {
            parts.add(ChangeListItemDefaultFields.STATUS_NAME.getFieldName().equals(field) ? change.getStatus()
                    : ChangeListItemDefaultFields.OWNER_NAME.getFieldName().equals(field) ? change.getAgentName() : null);
        }
        return parts.toArray(new String[0]);
    }

    private final class ChangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChangeItem change = changes.get(position);
            ((TextView) holder.itemView.findViewById(R.id.change_row_subject)).setText(change.getSubject());
            // The details start with the display id and add each non-null part after a separator;
            // with no chosen fields a row reads display id · status · owner.
            StringBuilder details = new StringBuilder(change.getDisplayId());
            for (String part : rowFields.isEmpty() ? new String[]{change.getStatus(), change.getAgentName()} : chosen(change)) {
                if (part != null) {
                    details.append(" · ").append(part);
                }
            }
            ((TextView) holder.itemView.findViewById(R.id.change_row_details)).setText(details);
            // The listeners are set again on each bind because holders are reused for other
            // changes.
            holder.itemView.setOnClickListener(v -> presenter.onChangeClicked(change));
            holder.itemView.setOnLongClickListener(v -> {
                showBulkActions(change);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return changes.size();
        }
    }
}
