package com.talnero.helpdesk.ui.user.ticket.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ticket.detail.TicketListPresenter;
import app.ticket.ui.TicketListView;

import banner.BannerType;

import app.asset.filter.FilterOptionsBottomSheet;
import app.asset.filter.FilterSheetAction;

import base.BaseFragment;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.announcement.model.AnnouncementListItem;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketBulkCloseFailedTicketListActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketBulkMoveFailedTicketListActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateEditActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateHybridWebActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketMergeActivity;
import com.talnero.helpdesk.app.TalneRoApp;

import filters.AssetFilter;

import listmodel.ExpandState;
import listmodel.RowItem;

import quickaction.QuickAction2;

import talnero.features.ticket.data.model.TicketFilterQueryHash;
import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType;

import ticketutil.FilterType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import com.talnero.helpdesk.domain.common.util.TicketListItemDefaultFields;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;

import java.util.TreeMap;

import screenmodels.Module;

import talnero.libraries.common.ui.view.moveworkspace.view.activity.MoveWorkspaceActivity;

import workspace.MoveWorkspaceArgs;
import workspace.MoveWorkspaceResult;

/**
 * Home's tickets section: the tickets of the chosen view, page by page, the chooser of the view,
 * saving the list as a new view (for the agent, all agents or a group's agents), its sort order, a group's tickets of the view
 * (a custom filter, then saved or discarded), for a requester who sees their departments' tickets a department's, and the bulk actions (pick up, close, move, merge, delete,
 * spam, priority, status, agent; restore in the trash, not spam in spam) on the tickets picked by a long press; for a helpdesk in
 * hybrid mode, its new-ticket form on the web portal; for an agent whose home page it is, the unread announcements.
 */
public class TicketListFragment extends BaseFragment implements TicketListView {
    private static final String ARG_FILTER = "ARG_FILTER";
    private static final int REQUEST_MOVE_WORKSPACE = 1013;
    private static final int REQUEST_BULK_CLOSE_FAILED = 1015;
    private static final int REQUEST_BULK_MOVE_FAILED = 1016;
    private static final int REQUEST_PORTAL_TICKET = 1017;
    private static final int REQUEST_MERGE = 1018;
    private static final int REQUEST_EDIT_FORM = 1019;
    private static final List<String> ALL_ROW_FIELDS = java.util.stream.Stream.of(TicketListItemDefaultFields.values())
            .map(TicketListItemDefaultFields::getFieldName).collect(java.util.stream.Collectors.toList());

    @Inject
    TicketListPresenter presenter;

    @Inject
    SettingsInteractor settingsInteractor;

    /** The row fields the agent chose for ticket lists (settings), in their order; none: status and priority. */
    private final List<String> rowFields = new ArrayList<>();

    private final List<RowItem> rows = new ArrayList<>();
    /** The rows as the presenter holds them (removed ones stay until the list is read anew): its quick actions take positions in it. */
    private final List<RowItem> listed = new ArrayList<>();
    private final Map<String, RowItem> selected = new LinkedHashMap<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RowAdapter();
    private TextView filterName;
    private TextView message;
    private TextView endText;
    private TextView announcements;
    private TextView banner;
    private ProgressBar progress;
    /** The bulk actions' buttons, shown while tickets are picked: restore in the trash, not spam in spam, the others elsewhere. */
    private final Map<Button, QuickAction2.BulkActionType> bulkButtons = new LinkedHashMap<>();
    private String filterId;
    /** The name of the view being saved, while its group is picked. */
    private String viewName;
    private boolean loading;
    private boolean allLoaded;
    private boolean bulkActionsEnabled;
    /** Whether the rows show all their fields, not only those chosen for ticket lists. */
    private boolean expanded;

    /** The section, opened on the given ticket view, or on the saved one when null. */
    public static TicketListFragment newInstance(AssetFilter filter) {
        TicketListFragment fragment = new TicketListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FILTER, filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AssetFilter filter = getArguments() == null ? null : getArguments().getParcelable(ARG_FILTER);
        TalneRoApp.get(context).getUserComponent().ticketListComponentFactory()
                .create(filter == null ? null : new filtermodel.AssetFilter(filter.getName(), filter.getId()))
                .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ticket_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rowFields.clear();
        rowFields.addAll(new TreeMap<>(settingsInteractor.getCustomizedListViewSetting(Module.TICKETS.getType()).getFieldsOrderMap()).values());
        setupToolbar((Toolbar) view.findViewById(R.id.ticket_list_toolbar), getString(R.string.tickets_list_title), true);
        filterName = view.findViewById(R.id.ticket_list_filter_name);
        filterName.setOnClickListener(v -> presenter.loadFilterList());
        message = view.findViewById(R.id.ticket_list_message);
        endText = view.findViewById(R.id.ticket_list_end);
        announcements = view.findViewById(R.id.ticket_list_announcements);
        banner = view.findViewById(R.id.ticket_list_banner);
        progress = view.findViewById(R.id.ticket_list_progress);
        bulkButtons.clear();
        bulkButton(view, R.id.ticket_list_pick_up, QuickAction2.BulkActionType.PICK_UP);
        bulkButton(view, R.id.ticket_list_close, QuickAction2.BulkActionType.CLOSE);
        bulkButton(view, R.id.ticket_list_move, QuickAction2.BulkActionType.MOVE);
        bulkButton(view, R.id.ticket_list_merge, QuickAction2.BulkActionType.MERGE);
        bulkButton(view, R.id.ticket_list_delete, QuickAction2.BulkActionType.DELETE);
        bulkButton(view, R.id.ticket_list_spam, QuickAction2.BulkActionType.SPAM);
        bulkButton(view, R.id.ticket_list_restore, QuickAction2.BulkActionType.RESTORE);
        bulkButton(view, R.id.ticket_list_unspam, QuickAction2.BulkActionType.UNSPAM);
        quickActionButton(view, R.id.ticket_list_priority, presenter::onPriorityFilterOpened);
        quickActionButton(view, R.id.ticket_list_status, presenter::onStatusFilterOpened);
        quickActionButton(view, R.id.ticket_list_agent, presenter::onResponderOptionsRequested);
        view.findViewById(R.id.ticket_list_portal).setOnClickListener(v -> presenter.onBannerAction(BannerType.SUPPORT_PORTAL_BANNER));
        view.findViewById(R.id.ticket_list_save_view).setOnClickListener(v -> askViewName());
        view.findViewById(R.id.ticket_list_sort).setOnClickListener(v -> presenter.onSortClicked());
        view.findViewById(R.id.ticket_list_group_filter).setOnClickListener(v -> presenter.showGroupFilters(presenter.getAgentGroupOptionsPublic()));
        view.findViewById(R.id.ticket_list_department).setOnClickListener(v -> presenter.loadDepartmentFilters());
        view.findViewById(R.id.ticket_list_expand).setOnClickListener(v -> presenter.onExpandCollapseChanged(new ExpandState(!expanded)));
        RecyclerView list = view.findViewById(R.id.ticket_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!loading && !allLoaded && layoutManager.findLastVisibleItemPosition() >= rows.size() - 1) {
                    presenter.onLoadNextPage();
                }
            }
        });
        presenter.attachView(this);
        // whether the helpdesk takes new tickets on its web portal (hybrid mode)
        presenter.onDisplayIdChanged();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    private void bulkButton(View view, int id, QuickAction2.BulkActionType action) {
        Button button = view.findViewById(id);
        button.setOnClickListener(v -> presenter.onBulkActionRequested(action, new LinkedHashMap<>(selected)));
        bulkButtons.put(button, action);
    }

    /** A quick action on the picked tickets, its picker opened for the first of them; shown as the bulk actions are outside the trash and spam. */
    private void quickActionButton(View view, int id, java.util.function.IntConsumer opener) {
        Button button = view.findViewById(id);
        button.setOnClickListener(v -> opener.accept(listed.indexOf(selected.values().iterator().next())));
        bulkButtons.put(button, null);
    }

    /** Hands the option picked in a quick action's picker to the presenter for each picked ticket, at its position. */
    private void pickForSelected(String title, List<filtermodel.AssetFilter> options, java.util.function.BiConsumer<filtermodel.AssetFilter, Integer> action) {
        String[] names = new String[options.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getName();
            checked = options.get(i).isSelected() ? i : checked;
        }
        List<RowItem> picked = new ArrayList<>(selected.values());
        new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    for (RowItem row : picked) {
                        action.accept(options.get(which), listed.indexOf(row));
                    }
                })
                .show();
    }

    /** Shows the bulk actions of the view the list shows while tickets are picked. */
    private void showBulkButtons() {
        for (Map.Entry<Button, QuickAction2.BulkActionType> entry : bulkButtons.entrySet()) {
            QuickAction2.BulkActionType action = entry.getValue();
            boolean offered = "deleted".equals(filterId) ? action == QuickAction2.BulkActionType.RESTORE
                    : "spam".equals(filterId) ? action == QuickAction2.BulkActionType.UNSPAM
                    : action != QuickAction2.BulkActionType.RESTORE && action != QuickAction2.BulkActionType.UNSPAM;
            entry.getKey().setVisibility(offered && !selected.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void toggleSelection(RowItem row) {
        if (!bulkActionsEnabled) {
            return;
        }
        if (selected.remove(row.getDisplayId()) == null) {
            selected.put(row.getDisplayId(), row);
        }
        showBulkButtons();
        adapter.notifyDataSetChanged();
    }

    /**
     * Saves the list as a new view under the name typed, for whom the agent chose (in FilterType's order): only the agent,
     * all agents, or the agents of a group, which the presenter then offers to {@link #showGroupPicker}.
     */
    private void askViewName() {
        EditText name = new EditText(requireContext());
        String[] sharing = {getString(R.string.tickets_only_me), getString(R.string.tickets_all_agents), getString(R.string.tickets_agents_in_group)};
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tickets_list_save_view)
                .setView(name)
                .setSingleChoiceItems(sharing, 0, null)
                .setPositiveButton(R.string.tickets_list_save_view, (dialog, which) -> {
                    FilterType type = FilterType.values()[((AlertDialog) dialog).getListView().getCheckedItemPosition()];
                    viewName = name.getText().toString();
                    if (type == FilterType.AGENTS_IN_GROUP) {
                        presenter.onGroupOptionsRequested(null);
                    } else {
                        presenter.saveFilterAs(viewName, type, new filtermodel.AssetFilter(sharing[type.ordinal()], null), null);
                    }
                })
                .setNegativeButton(R.string.tickets_cancel, null)
                .show();
    }

    /** The options' names, as a chooser lists them. */
    private static String[] names(List<filtermodel.AssetFilter> options) {
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getName();
        }
        return names;
    }

    private void showText(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
    }

    // <editor-fold desc="What the presenter tells the list">

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String text) {
        showText(text);
    }

    @Override
    public void showErrorMessage(int messageRes) {
        showText(getString(messageRes));
    }

    @Override
    public void showActionError(String text) {
        showText(text);
    }

    @Override
    public void showBusinessRuleError(String text) {
        showText(text);
    }

    @Override
    public void showRequiredFieldsMessage() {
        showText(getString(R.string.ticket_failed_required_fields));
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
    public void clearTickets() {
        rows.clear();
        listed.clear();
        selected.clear();
        allLoaded = false;
        showBulkButtons();
        endText.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addTickets(List newRows) {
        rows.addAll((List<RowItem>) newRows);
        listed.addAll((List<RowItem>) newRows);
        adapter.notifyDataSetChanged();
    }

    /** The presenter changed the row in place, at its position in {@link #listed}. */
    @Override
    public void updateTicket(int position, RowItem row) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeTickets(Map selectedTickets) {
        rows.removeAll(selectedTickets.values());
        selected.clear();
        showBulkButtons();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void restoreTickets(Map selectedTickets) {
        presenter.resetPaging();
    }

    @Override
    public void showEndOfList() {
        allLoaded = true;
        endText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFooter() {
        endText.setVisibility(View.VISIBLE);
    }

    /** Archived tickets already lose the bulk actions and show their banner; nothing says what else the flag would change. */
    @Override
    public void setArchived(boolean archived) {
    }

    /** The rows' toggle shows, reading what a tap on it does, and the rows take the state. */
    @Override
    public void showExpandCollapse(boolean expanded) {
        Button toggle = requireView().findViewById(R.id.ticket_list_expand);
        toggle.setText(expanded ? R.string.tickets_list_collapse : R.string.tickets_list_expand);
        toggle.setVisibility(View.VISIBLE);
        applyExpandState(new ExpandState(expanded));
    }

    @Override
    public void hideExpandCollapse() {
        requireView().findViewById(R.id.ticket_list_expand).setVisibility(View.GONE);
    }

    @Override
    public void applyExpandState(ExpandState state) {
        expanded = state.isExpanded();
        adapter.notifyDataSetChanged();
    }

    /** The banner above the list: archived tickets, or those the agent requested, which a tap shows on the support portal. */
    @Override
    public void showBanner(BannerType bannerType) {
        banner.setText(bannerType == BannerType.ARCHIVED_BANNER ? R.string.tickets_banner_archived : R.string.tickets_banner_support_portal);
        banner.setOnClickListener(v -> presenter.onBannerAction(bannerType));
        banner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        banner.setVisibility(View.GONE);
    }

    @Override
    public void openSupportPortal() {
        startActivityForResult(new Intent(requireContext(), TicketCreateHybridWebActivity.class), REQUEST_PORTAL_TICKET);
    }

    /** The presenter's hybrid flag, false as the module builds it; a hybrid helpdesk's portal form is offered by showHybridOption. */
    @Override
    public void setHybridMode(boolean hybridMode) {
    }

    @Override
    public void showHybridOption(boolean hybridWeb) {
        requireView().findViewById(R.id.ticket_list_portal).setVisibility(hybridWeb ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableBulkActions() {
        bulkActionsEnabled = true;
    }

    @Override
    public void disableBulkActions() {
        bulkActionsEnabled = false;
        selected.clear();
        showBulkButtons();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBulkActionConfirmation(String text, QuickAction2.BulkActionType action, Map selectedTickets) {
        new AlertDialog.Builder(requireContext())
                .setMessage(text)
                .setPositiveButton(R.string.tickets_bulk_confirm, (dialog, which) -> presenter.performBulkAction(action, selectedTickets))
                .setNegativeButton(R.string.tickets_cancel, (dialog, which) -> presenter.onBulkActionResult(action, selectedTickets))
                .show();
    }

    @Override
    public void showCloseConfirmation(Map selectedTickets) {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.tickets_list_close)
                .setPositiveButton(R.string.tickets_close_confirm, (dialog, which) -> presenter.closeTickets(selectedTickets))
                .setNegativeButton(R.string.tickets_cancel, null)
                .show();
    }

    @Override
    public void showCloseFailures(String text, int successCount, List failedTickets) {
        showText(text);
        startActivityForResult(TicketBulkCloseFailedTicketListActivity.createIntent(requireContext(), new ArrayList<>(failedTickets)),
                REQUEST_BULK_CLOSE_FAILED);
    }

    /** The merge screen, opened with the picked tickets; a merge there reads the list anew. */
    @Override
    public void showMergeTickets(List mergeTickets) {
        startActivityForResult(TicketMergeActivity.createIntent(requireContext(), new ArrayList<>(mergeTickets)), REQUEST_MERGE);
    }

    @Override
    public void showMoveDestinationPicker(modulenav.ModuleNavigation navigation) {
        startActivityForResult(MoveWorkspaceActivity.Companion.createIntent(requireContext(), new MoveWorkspaceArgs(null, null)), REQUEST_MOVE_WORKSPACE);
    }

    /** The workspace picked for the selected tickets moves them there; after the lists of tickets a bulk action left behind, the list is read anew. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_MOVE_WORKSPACE && resultCode == Activity.RESULT_OK && data != null) {
            MoveWorkspaceResult result = data.getParcelableExtra(MoveWorkspaceActivity.KEY_RESULT);
            presenter.moveTicketsToWorkspace(new modulenav.ChangeReference(result.getWorkspaceId(), result.getGroupId(), result.getAgentId()));
        } else if ((requestCode == REQUEST_BULK_CLOSE_FAILED || requestCode == REQUEST_BULK_MOVE_FAILED || requestCode == REQUEST_PORTAL_TICKET
                || requestCode == REQUEST_MERGE || requestCode == REQUEST_EDIT_FORM) && resultCode == Activity.RESULT_OK) {
            // Tickets closed or opened from the lists of those left behind, created on the portal, merged or saved in their form:
            // the list is read anew.
            presenter.resetPaging();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showMoveProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMoveProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showMoveErrors(String title, int successCount, int failedCount, List errorItems) {
        showText(title);
        startActivityForResult(TicketBulkMoveFailedTicketListActivity.createIntent(requireContext(), new ArrayList<>(errorItems)),
                REQUEST_BULK_MOVE_FAILED);
    }

    @Override
    public void showSelectedFilter(filtermodel.AssetFilter filter, boolean isMyTicket) {
        filterId = filter.getId();
        filterName.setText(filter.getName());
    }

    @Override
    public void showFilterList(List filters, filtermodel.AssetFilter currentFilter) {
        List<filtering.AssetFilter> options = new ArrayList<>((List<filtering.AssetFilter>) filters);
        String[] names = new String[options.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getName();
            if (currentFilter != null && options.get(i).getId().equals(currentFilter.getId())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    presenter.selectFilter(new filtermodel.AssetFilter(options.get(which).getName(), options.get(which).getId()));
                })
                .show();
    }

    @Override
    public void setCustomFilterApplied(boolean applied, String name) {
        filterName.setText(applied ? getString(R.string.tickets_list_filtered, name) : name);
    }

    /** Hands back only what the view gives showFilters, which nothing names; filters come from the group filter and the filter sheet. */
    @Override
    public void showCustomFilters(List filters) {
    }

    /**
     * The filter applied to the view: saved to the view (offered for the agent's own view), saved as a new view, or
     * discarded, which shows the view as it is; each leaves the filter kept for the next visit behind.
     */
    @Override
    public void showCustomFilterEditor(filtermodel.AssetFilter filter, boolean allMyTicketFilter) {
        FilterOptionsBottomSheet.newInstance(new app.asset.filter.AssetFilter(filter.getName(), filter.getId(), filter.isDefault(), -1),
                allMyTicketFilter, (action, option) -> {
                    presenter.clearSavedCustomFilters();
                    if (action == FilterSheetAction.SAVE) {
                        presenter.saveCurrentFilter();
                    } else if (action == FilterSheetAction.SAVE_AS) {
                        askViewName();
                    } else {
                        presenter.selectCurrentFilter();
                    }
                }).show(getChildFragmentManager(), "FRAGMENT_TAG_FILTER_OPTIONS");
    }

    /** The groups the list can be narrowed to: the picked one's tickets of the view are listed (a custom filter). */
    @Override
    public void showGroupFilterList(List groups) {
        List<filtermodel.AssetFilter> options = new ArrayList<>((List<filtermodel.AssetFilter>) groups);
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tickets_list_group_filter)
                .setItems(names(options), (dialog, which) -> presenter.onSortChanged(
                        List.of(new TicketFilterQueryHash("group_id", "is_in", List.of(options.get(which).getId()))), null, null))
                .show();
    }

    /** The sort button names the field the list is sorted by. */
    @Override
    public void showSortOrder(TicketSortOrderBy sortOrderBy) {
        ((Button) requireView().findViewById(R.id.ticket_list_sort)).setText(getString(R.string.tickets_list_sort_by,
                new mapper.UserMapper(requireContext()).label(sortOrderBy)));
    }

    @Override
    public void showSortOptions(List sortOptions, TicketSortOrderBy sortOrderBy, TicketSortOrderType sortOrderType) {
        List<filtermodel.AssetFilter> options = new ArrayList<>((List<filtermodel.AssetFilter>) sortOptions);
        String[] names = new String[options.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getName();
            checked = options.get(i).getId().equals(sortOrderBy.getValue()) ? i : checked;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tickets_list_sort)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    TicketSortOrderBy chosen = TicketSortOrderBy.Companion.getTicketFilterSortBy(options.get(which).getId());
                    showSortOrder(chosen);
                    presenter.onSortChanged(null, chosen, sortOrderType);
                })
                .show();
    }

    /** The requester's departments and their own tickets: the picked one's tickets are listed. */
    @Override
    public void showDepartmentFilters(List filters) {
        List<filtermodel.AssetFilter> options = new ArrayList<>((List<filtermodel.AssetFilter>) filters);
        new AlertDialog.Builder(requireContext())
                .setItems(names(options), (dialog, which) -> presenter.selectDepartment(options.get(which)))
                .show();
    }

    /** For a requester who sees their departments' tickets: the department listed, a tap choosing another. */
    @Override
    public void showDepartmentName(String departmentName) {
        Button department = requireView().findViewById(R.id.ticket_list_department);
        department.setText(departmentName);
        department.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPriorityPicker(String title, List options, int position) {
        pickForSelected(title, options, presenter::onPriorityChangedRequested);
    }

    @Override
    public void showStatusPicker(String title, List options, int position) {
        pickForSelected(title, options, presenter::onStatusChangeRequested);
    }

    /** Self assign and no agent, then the agents of the first picked ticket's group. */
    @Override
    public void showResponderPicker(List responderGroups, int position) {
        List<filtermodel.AssetFilter> options = new ArrayList<>();
        for (filtermodel.ResponderGroup group : (List<filtermodel.ResponderGroup>) responderGroups) {
            options.addAll(group.getOptions());
        }
        pickForSelected(getString(R.string.tkt_agents), options, presenter::changeAgentGroup);
    }

    /** The groups a view being saved can be shared with: the view is saved for the picked group's agents. */
    @Override
    public void showGroupPicker(List groups, filtermodel.AssetFilter selectedItem, String workspaceIds) {
        List<filtermodel.AssetFilter> options = new ArrayList<>((List<filtermodel.AssetFilter>) groups);
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tickets_agents_in_group)
                .setSingleChoiceItems(names(options), options.indexOf(selectedItem), (dialog, which) -> {
                    dialog.dismiss();
                    presenter.saveFilterAs(viewName, FilterType.AGENTS_IN_GROUP, options.get(which), workspaceIds);
                })
                .show();
    }

    @Override
    public void showGroupProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGroupProgress() {
        progress.setVisibility(View.GONE);
    }

    /** The agent's unread announcements, by title, above the list. */
    @Override
    public void showAnnouncements(List unread) {
        List<String> titles = new ArrayList<>();
        for (AnnouncementListItem announcement : (List<AnnouncementListItem>) unread) {
            titles.add(announcement.getTitle());
        }
        announcements.setText(String.join("\n", titles));
        announcements.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** A tap on them marks those not seen yet as seen. */
    @Override
    public void showUnseenAnnouncements(List unseen) {
        if (!unseen.isEmpty()) {
            announcements.append("\n" + getString(R.string.tickets_announcements_seen));
            announcements.setOnClickListener(v -> presenter.markAnnouncementsAsSeen(unseen));
        }
    }

    @Override
    public void dismissAnnouncements() {
        announcements.setVisibility(View.GONE);
    }

    /** Hands back a toolbar tap (onToolbarActionClicked) that names no action. */
    @Override
    public void showToolbarAction() {
    }

    @Override
    public void openTicketDetail(String displayId) {
        startActivity(com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity.createIntent(requireContext(), displayId));
    }

    /**
     * The ticket's form, for a status that needs properties filled first (selectedValue, the status asked for), as the ticket
     * page opens it to close; a ticket saved there reads the list anew.
     */
    @Override
    public void openTicketEditForm(String displayId, Portal portal, String requesterId, String subject, List tags, TicketType ticketType,
                                   List formFields, String selectedValue, boolean isBulkClose, String approvalStatus,
                                   List requiredFields, Long workspaceId) {
        startActivityForResult(TicketCreateEditActivity.createIntentWithConversation(requireContext(), displayId, portal, ticketType, null, subject,
                tags, formFields, selectedValue, isBulkClose, approvalStatus, new ArrayList<>(requiredFields), null, workspaceId, false), REQUEST_EDIT_FORM);
    }

    // </editor-fold>

    // <editor-fold desc="Calls of the list contract the ticket list presenter does not make">

    @Override
    public void showOpenTickets(List list) {
    }

    @Override
    public void showBulkAssign(List list, content.AssetFilter filter, String str) {
    }

    @Override
    public void showGroupPicker(model.GroupItem groupItem) {
    }

    @Override
    public void clearSelectionState() {
    }

    @Override
    public void showListError(String str) {
    }

    @Override
    public void showSearchHint(String str) {
    }

    @Override
    public void setLoadingMore(boolean isLoadingMore) {
    }

    @Override
    public void applyListFilters(String query, talnero.libraries.common.business.data.model.Portal portal, option.ApprovalTypeOption priority, String status, List tags, talnero.features.ticket.data.model.TicketType type, List assets, String customerId, boolean isActive, String priorityOption, List dueDateOptions, Long createdAt) {
    }

    @Override
    public void setBulkSelected(content.AssetFilter filter, boolean selected) {
    }

    @Override
    public void hideListEmpty() {
    }

    @Override
    public void showSortLabel(boolean enabled, String str) {
    }

    @Override
    public void showBulkResult(String str, List list, int i) {
    }

    @Override
    public void showCreateButton() {
    }

    @Override
    public void showAgentsFilter(List agents) {
    }

    @Override
    public void setItemSelected(content.AssetFilter filter, boolean selected) {
    }

    @Override
    public void showPagedTickets(String str, int i, int j, List list) {
    }

    @Override
    public void hideSwipeRefresh() {
    }

    @Override
    public void setSelectedCount(int i) {
    }

    @Override
    public void resetListScroll() {
    }

    @Override
    public void showMergeResult(String str, List list, int i) {
    }

    @Override
    public void showTicketGroups(List list) {
    }

    @Override
    public void showQuickFilters(List list) {
    }

    @Override
    public void showFilterMap(Map map) {
    }

    @Override
    public void showListTitle(String title, quickaction.QuickAction2.FilterSelection filterSelection, Map filters) {
    }

    @Override
    public void showTicketRows(List list) {
    }

    @Override
    public void showBulkProgress(List list, int i) {
    }

    @Override
    public void hideBulkBar() {
    }

    @Override
    public void updateFilterMap(Map map) {
    }

    @Override
    public void showRowAt(int pos, model.RowItem rowItem) {
    }

    @Override
    public void showListLoading() {
    }

    @Override
    public void showEmptyMessage(String message) {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void refreshList() {
    }

    @Override
    public void setSortAscending(boolean isAscending) {
    }

    @Override
    public void setGridMode(boolean isGridMode) {
    }

    @Override
    public void appendTickets(List newTickets) {
    }

    @Override
    public void setCanCreate(boolean isAvailable) {
    }

    @Override
    public void showGroupedTickets(String title, int count, List items) {
    }

    @Override
    public void clearSort() {
    }

    @Override
    public void showOwner(navigation.ModuleNavigation owner) {
    }

    @Override
    public void showColumnMap(Map columns) {
    }

    @Override
    public void showListEmpty() {
    }

    @Override
    public void setSortField(TicketSortOrderBy field) {
    }

    @Override
    public void showListItems(List list) {
    }

    @Override
    public void sortTickets(List list, TicketSortOrderBy field, TicketSortOrderType order) {
    }

    @Override
    public void hideLoadingMore() {
    }

    @Override
    public void retryList() {
    }

    @Override
    public void showPaging() {
    }

    @Override
    public void showSelection(List selectedList, content.AssetFilter filter) {
    }

    @Override
    public void markListRead() {
    }

    @Override
    public void hideDetails() {
    }

    @Override
    public void setPageIndex(int index) {
    }

    @Override
    public void showOfflineBanner() {
    }

    @Override
    public void showSavedView(banner.BannerType bannerType) {
    }
    // </editor-fold>

    /** The row's chosen fields (the requester's and agent's names where chosen), or its status and priority; expanded, all its fields. */
    private String details(RowItem row) {
        if (rowFields.isEmpty() && !expanded) {
            return row.getStatus() + " · " + row.getPriority();
        }
        List<String> parts = new ArrayList<>();
        for (String field : expanded ? ALL_ROW_FIELDS : rowFields) {
            String value = TicketListItemDefaultFields.STATUS_NAME.getFieldName().equals(field) ? row.getStatus()
                    : TicketListItemDefaultFields.PRIORITY_NAME.getFieldName().equals(field) ? row.getPriority()
                    : TicketListItemDefaultFields.REQUESTER_NAME.getFieldName().equals(field) ? row.getRequesterName()
                    : TicketListItemDefaultFields.AGENT_NAME.getFieldName().equals(field) ? row.getResponderName() : null;
            if (value != null) {
                parts.add(value);
            }
        }
        return String.join(" · ", parts);
    }

    /** One row a ticket: its id and subject, then the chosen fields; a picked row is tinted. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setPadding(24, 24, 24, 24);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RowItem row = rows.get(position);
            TextView text = (TextView) holder.itemView;
            text.setText("#" + row.getDisplayId() + " " + row.getSubject() + "\n" + details(row));
            text.setBackgroundColor(selected.containsKey(row.getDisplayId()) ? Color.LTGRAY : Color.TRANSPARENT);
            text.setOnClickListener(v -> presenter.onTicketClicked(row));
            text.setOnLongClickListener(v -> {
                toggleSelection(row);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
