package com.talnero.helpdesk.ui.user.todo.fragment;

import adapter.TodoListAdapter;
import announcement.AnnouncementAdapter;
import asset.AssetFilter;
import screenmodels.Module;
import base.BaseFragment;
import bus.AppEventBus;
import calendar.CalendarDecorator;
import calendar.TodayDecorator;
import change.ChangeItem;
import contract.TodoView;
import dimens.Dimens;
import event.EmptyStateEvent;
import listener.RecyclerItemClickListener;
import localization.Localizer;
import presenter.TodoPresenter;
import preview.AnnouncementPreviewFragment;
import request.RequestIntentFactory;
import app.widget.SnackbarBuilder;
import text.StringHelper;
import theme.HtmlThemeBuilder;
import todo.TodoFilter;
import todo.TodoItem;
import util.ScreenUtils;
import widget.ViewHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.data.announcement.model.AnnouncementListItem;
import com.talnero.helpdesk.domain.user.model.NavigationAction;
import com.talnero.helpdesk.ui.common.view.FSErrorView;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.user.change.activity.ChangeCreateEditActivity;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.task.activity.TaskDetailActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;
import com.talnero.helpdesk.ui.user.todo.activity.OverdueListActivity;
import com.talnero.helpdesk.ui.user.todo.activity.TodoCoachMarkActivity;
import com.talnero.helpdesk.ui.user.todo.adapter.UnassignedTicketListAdapter;
import vendor.viewpagerindicator.CirclePageIndicator;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.color.MaterialColors;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's view and also listens to the calendar, pull-to-refresh, clicks on both
 * recycler views, the FAB menu toggle and the filter dialog. Clicks on both lists arrive through
 * the single onItemClicked callback.
 */
public class TodoListFragment extends BaseFragment implements TodoView, OnDateSelectedListener, SwipeRefreshLayout.OnRefreshListener
        , RecyclerItemClickListener, FloatingActionMenu.OnMenuToggleListener, TodoFilterDialogFragment.FilterListener {
    @BindView(R.id.tab_home_toolbar)
    Toolbar toolbar;
    @BindView(R.id.layoutRoot)
    ViewGroup vgRoot;
    @BindView(R.id.rvTodos)
    FSRecyclerView rvTodos;
    @BindView(R.id.rvUnissignedTickets)
    FSRecyclerView rvUnassignedTickets;
    @BindView(R.id.vgOverdue)
    ViewGroup vgOverdue;
    @BindView(R.id.vgCalendarHolder)
    ViewGroup vgCalendarHolder;
    @BindView(R.id.layoutEmptyView)
    ViewGroup vgEmptyViewContainer;
    @BindView(R.id.layoutFilterContainer)
    ViewGroup vgFilterContainer;
    @BindView(R.id.srlGroupTodoList)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.ibArrow)
    ImageButton ibArrow;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDueItems)
    TextView tvDueItems;
    @BindView(R.id.tvOverdue)
    TextView tvOverdue;
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.fabMenuTodo)
    FloatingActionMenu fabMenu;
    @BindView(R.id.fabNewIncident)
    FloatingActionButton fabReportIncident;
    @BindView(R.id.fabRequestItems)
    FloatingActionButton fabRequestItems;
    @BindView(R.id.fabCreateChange)
    FloatingActionButton fabCreateChange;
    @BindView(R.id.srlAnnouncementContainer)
    View announcementBannerContainer;
    @BindView(R.id.tvAnnouncementBannerTitle)
    TextView announcementBannerTitle;
    @BindView(R.id.vpAnnouncements)
    ViewPager announcementViewPager;
    @BindView(R.id.srlAnnouncementPageIndicator)
    CirclePageIndicator announcementPageIndicator;
    @BindView(R.id.vFilterAppliedIndicator)
    View vFilterAppliedIndicator;

    @Inject
    UnassignedTicketListAdapter unassignedTicketAdapter;
    @Inject
    TodoListAdapter todoAdapter;
    /**
     * Created on the first showFilterDialog call and reused after that, so the filter dialog keeps
     * its instance between openings.
     */
    private TodoFilterDialogFragment filterDialogFragment;

    @Inject
    TodoPresenter presenter;
    @Inject
    AppEventBus eventBus;

    private Unbinder unbinder;
    /**
     * Day whose to-dos are shown. It is set to today in onActivityCreated, replaced on each
     * calendar pick, and reused by onRefresh.
     */
    private LocalDate selectedDate;
    /**
     * Null until the first non-empty showAnnouncements call, and reset to null in onDestroyView so
     * the next view gets a fresh adapter.
     */
    private AnnouncementAdapter announcementAdapter;
    private FSErrorView errorView;
    /**
     * Kept so a picked day can be marked and the calendar redrawn in onDateSelected.
     */
    private CalendarDecorator calendarDecorator;

    @Override
    public void clearTodos() {
        // Empties the adapter and hides the list. A later showTodos call makes it visible again.
        todoAdapter.clear();
        rvTodos.setVisibility(View.GONE);

    }

    @Override
    public void applyFilters(AssetFilter assetFilter, AssetFilter creatorFilter, AssetFilter statusFilter) {
        // Filter choices from the dialog go straight to the presenter, which decides what to
        // reload and whether the filter indicator shows.
        presenter.applyFilters(assetFilter, creatorFilter, statusFilter);
    }

    @Override
    public void setFilterIndicatorVisible(boolean visible) {
        if (visible) {
            vFilterAppliedIndicator.setVisibility(View.VISIBLE);
        } else {
            vFilterAppliedIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateTodoEmptyState(List<TodoItem> todoItems) {
        // Posts false when the list is empty and true otherwise, so other screens can react to
        // whether today's list has items.
        if (todoItems.size() == 0) {
            eventBus.post(new EmptyStateEvent(false));
        } else {
            eventBus.post(new EmptyStateEvent(true));
        }
    }

    @Override
    public void showAnnouncements(List<AnnouncementListItem> items) {
        // Returns early when the banner is no longer bound, for example after onDestroyView has
        // unbound the views.
        if (announcementBannerContainer == null) {
            return;
        }

        if (items.size() > 0) {
            announcementBannerContainer.setVisibility(View.VISIBLE);

            // The first non-empty call builds the adapter and sets up the pager once: padding, no
            // clipping and the page margin. Later calls only swap the items.
            if (announcementAdapter == null) {
                announcementAdapter = new AnnouncementAdapter(getContext(), new ArrayList<>(items));
                announcementAdapter.setOnPageClickListener((viewPager, view, position, items1) -> onAnnouncementPageClicked(viewPager, view, position, items1));

                announcementViewPager.setAdapter(announcementAdapter);
                announcementPageIndicator.setViewPager(announcementViewPager);

                announcementViewPager.setClipToPadding(false);
                // Side padding with clipToPadding off lets the neighbouring announcement pages
                // show at the edges of the pager.
                int announcementItemPadding = (int) ScreenUtils.dpToPx(Dimens.getAnnouncementPadding(), getContext());
                announcementViewPager.setPadding(announcementItemPadding,
                        0, announcementItemPadding, 0);

                int pageMargin = (int) ScreenUtils.dpToPx(Dimens.getAnnouncementPageMargin(), getContext());
                //setting little margin between pages
                announcementViewPager.setPageMargin(pageMargin);

            } else {
                announcementAdapter.clear();
                announcementAdapter.setItems(items);
            }

            // A dot indicator for a single page carries no information, so it shows only with two
            // or more announcements.
            if (items.size() == 1) {
                announcementPageIndicator.setVisibility(View.GONE);
            } else {
                announcementPageIndicator.setVisibility(View.VISIBLE);
            }
            // Tells the unassigned list that a banner is present, which may change how that list
            // lays itself out.
            setUnassignedHasAnnouncements(true);
        } else if (announcementAdapter != null) {
            announcementAdapter.clear();
            announcementBannerContainer.setVisibility(View.GONE);
            setUnassignedHasAnnouncements(false);
        }
    }

    private void setUnassignedHasAnnouncements(boolean b) {
        // Only updates while the unassigned list is visible. showUnassignedTickets reads the
        // banner's visibility again whenever the list is shown, so the flag is refreshed then.
        if (rvUnassignedTickets.getVisibility() == View.VISIBLE) {
            unassignedTicketAdapter.hasAnnouncements = b;
            unassignedTicketAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openCreateChange() {
        // Request code 1006 is handled in onActivityResult by the change-created path and then the
        // coach-mark path.
        startActivityForResult(ChangeCreateEditActivity.newCreateIntent(getActivity()), 1006);
    }

    @Override
    public void openCreateTicket(boolean flag) {
        // The boolean is passed through to the request intent unchanged, and 1007 brings the
        // result back to handleTicketCreatedResult.
        startActivityForResult(RequestIntentFactory.createIntent(getActivity(), null, flag), 1007);
    }

    @Override
    public void openCoachMark(String title, String body) {
        startActivityForResult(TodoCoachMarkActivity.createIntent(getContext(), title, body), 1005);

    }

    @Override
    public void openRequestItems() {
        // Opens the home screen with the request-item action and expects no result back.
        startActivity(HomeActivity.createIntentForAction(getActivity(), NavigationAction.Action.REQUEST_ITEM));
    }

    @Override
    public void showSnackbar(String message) {
        new SnackbarBuilder(vgRoot, message).build().show();
    }

    private void setupViews() {
        // The toolbar gets an empty title because the date text view in the layout shows the
        // current day instead.
        setupToolbar(toolbar, "", true);
        ViewHelper.setText(announcementBannerTitle, Localizer.INSTANCE.localize(getString(R.string.todo_announcements_title)));
        // The report button's label depends on whether the presenter reports ESM as enabled. Only
        // the incident label goes through the Localizer.
        if (presenter.isESMEnabled()) {
            fabReportIncident.setLabelText(getString(R.string.todo_actions_new_problem_label));
        } else {
            fabReportIncident.setLabelText(Localizer.INSTANCE.localize(getString(R.string.todo_actions_new_incident_label)));
        }

        fabRequestItems.setLabelText(getString(R.string.asset_request_item));
        fabCreateChange.setLabelText(Localizer.INSTANCE.localize(getString(R.string.todo_actions_new_change_label)));

        calendarDecorator = new CalendarDecorator(getContext());
        // The today marker is added before the selection decorator, and the selection decorator
        // keeps its own reference for later updates.
        calendarView.addDecorator(new TodayDecorator(getContext()));
        calendarView.addDecorator(calendarDecorator);

        String language = TalneRoApp.get(getContext()).getLanguage();
        // Swiping between months is turned off when the app language code matches Hebrew or
        // Arabic.
        if (StringHelper.equals(language, HtmlThemeBuilder.Language.HEBREW.getLanguageCode()) ||
                StringHelper.equals(language, HtmlThemeBuilder.Language.ARABIC.getLanguageCode())) {
            calendarView.setPagingEnabled(false);
        }


        srlRefresh.setColorSchemeColors(MaterialColors.getColor(srlRefresh, R.attr.colorPrimary));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        rvTodos.setLayoutManager(layoutManager);

        // The empty view lives inside vgEmptyViewContainer, whose visibility showLoading,
        // showTodoEmptyView and showUnassignedTickets control. The container starts hidden.
        errorView = new FSErrorView(getContext(), R.drawable.ic_todo_list_empty, getString(R.string.todo_empty_heading), getString(R.string.todo_empty_label));
        rvTodos.setEmptyView(errorView);
        vgEmptyViewContainer.addView(errorView);
        vgEmptyViewContainer.setVisibility(View.GONE);
        // This fragment is the click listener for both adapters, and onItemClicked tells them
        // apart by the parent view's id.
        todoAdapter.setItemClickListener(this);
        rvTodos.setAdapter(todoAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvUnassignedTickets.setLayoutManager(linearLayoutManager);
        unassignedTicketAdapter.setItemClickListener(this);
        rvUnassignedTickets.setAdapter(unassignedTicketAdapter);

        fabMenu.setClosedOnTouchOutside(true);
    }

    private void setupListeners() {
        calendarView.setOnDateChangedListener(this);
        srlRefresh.setOnRefreshListener(this);
        fabMenu.setOnMenuToggleListener(this);
    }

    /**
     * Takes no arguments, because the fragment loads its data from the presenter and the current
     * date.
     */
    public static TodoListFragment newInstance() {
        TodoListFragment todoListFragment = new TodoListFragment();
        return todoListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before onCreateView, because setupViews needs the adapters
        // and the presenter.
        TalneRoApp.get(getContext())
                .appComponent()
                .userComponent()
                .create()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_todo_list, container, false);
        // Binding must happen first because every setup step reads the bound fields. setupViews
        // must run before resetViews, since resetViews calls showErrorView, which uses the
        // errorView created in setupViews.
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        resetViews();
        setupListeners();
        // The presenter is attached last, so any callback it makes finds views that are already
        // configured.
        presenter.attachView(this);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each time the activity is created the list starts again from today, and the first load
        // runs here rather than in onCreateView.
        selectedDate = LocalDate.now();
        presenter.loadTodos(selectedDate);
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, while the views are still bound. The announcement adapter
        // is then dropped so that the next showAnnouncements attaches a new adapter to the new
        // pager.
        presenter.onViewDestroyed();
        unbinder.unbind();
        announcementAdapter = null;
        super.onDestroyView();
    }

    private void rotateArrow() {
        // Flips between 0 and 180 degrees. Any other rotation, such as one caught mid-animation,
        // goes to 180.
        float finalRotation = ibArrow.getRotation() == 180 ? 0 : 180;
        ibArrow.animate().rotation(finalRotation).setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void toggleCalendar() {
        rotateArrow();

        // The calendar and the FAB menu are never shown together. Opening the calendar hides the
        // menu and closing it brings the menu back.
        if (vgCalendarHolder.getVisibility() == View.VISIBLE) {
            vgCalendarHolder.setVisibility(View.GONE);
            fabMenu.setVisibility(View.VISIBLE);
        } else {
            vgCalendarHolder.setVisibility(View.VISIBLE);
            fabMenu.setVisibility(View.GONE);
        }
    }

    private void resetViews() {
        // Puts the views in their starting state, with everything optional hidden, until the
        // presenter decides what to show.
        vFilterAppliedIndicator.setVisibility(View.GONE);
        vgOverdue.setVisibility(View.GONE);
        vgCalendarHolder.setVisibility(View.GONE);
        rvUnassignedTickets.setVisibility(View.GONE);
        showErrorView();
    }

    private void showErrorView() {
        // Restores the default empty-list icon and text after showErrorView(int, int, int) may
        // have replaced them.
        errorView.setContent(R.drawable.ic_todo_list_empty, getString(R.string.todo_empty_heading), getString(R.string.todo_empty_label));
    }

    private void onAnnouncementPageClicked(ViewPager viewPager, View view, int currentPosition, ArrayList<AnnouncementListItem> items) {
        showAnnouncementPreview(items, currentPosition);
    }

    private void showAnnouncementPreview(List<AnnouncementListItem> items, int startPosition) {
        // The preview receives only the announcement ids and the page that was tapped, so it opens
        // on the same announcement.
        List<Long> ids = new ArrayList<>();
        for (AnnouncementListItem item : items) {
            ids.add(item.getId());
        }

        DialogFragment dialog = AnnouncementPreviewFragment.newInstance(ids, startPosition);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Any earlier preview with the same tag is removed in the same transaction, so at most one
        // preview dialog exists.
        Fragment previous = fragmentManager.findFragmentByTag("FRAGMENT_TAG_ANNOUNCEMENT_PREVIEW");
        if (previous != null) {
            ft.remove(previous);
        }
        dialog.show(ft, "FRAGMENT_TAG_ANNOUNCEMENT_PREVIEW");
    }

    private void onDateSelected(CalendarDay date, boolean selected) {
        // The calendar closes on every callback, whether or not a day was selected, but only a
        // selection marks the day and reloads.
        toggleCalendar();

        if (selected) {
            calendarDecorator.setSelectedDay(date);
            calendarView.invalidateDecorators();

            // material-calendarview 1.4.3 counts CalendarDay's months from 0
            selectedDate = LocalDate.of(date.getYear(), date.getMonth() + 1, date.getDay());
            presenter.loadTodos(selectedDate);
        }
    }

    @OnTouch(R.id.vgCalendarHolder)
    boolean onCalendarHolderTouched() {

        // Touching the calendar area closes it, the same way toggleCalendar does. Returning true
        // consumes every touch on the holder, even when it is already hidden.
        if (vgCalendarHolder.getVisibility() == View.VISIBLE) {
            vgCalendarHolder.setVisibility(View.GONE);
            fabMenu.setVisibility(View.VISIBLE);
            rotateArrow();
        }

        return true;
    }


    @OnClick(R.id.tvDate)
    void onDateClicked() {
        toggleCalendar();
    }

    @OnClick(R.id.ibTodoFilter)
    void onTodoFilterClicked() {
        presenter.onFilterClicked();
    }

    @OnClick(R.id.vgOverdue)
    void onOverdueClicked() {
        presenter.onOverdueClicked();
    }

    @OnClick(R.id.fabNewIncident)
    void onFabReportIncidentClicked() {
        // The menu closes without animation before the presenter opens the next screen.
        fabMenu.close(false);
        presenter.onReportIncidentClicked();
    }

    @OnClick(R.id.fabCreateChange)
    void onFabCreateChangeClicked() {
        fabMenu.close(false);
        presenter.onCreateChangeClicked();
    }

    @OnClick(R.id.fabRequestItems)
    void onFabRequestItemsClicked() {
        fabMenu.close(false);
        presenter.onRequestItemsClicked();
    }

    @OnClick(R.id.ibAnnouncementBannerDismiss)
    void onAnnouncementBannerDismissClicked() {
        // Passes the id of the page currently shown in the announcement pager.
        presenter.onAnnouncementDismissed(announcementAdapter.getCurrentId());
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        onDateSelected(date, selected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the startActivityForResult calls in this class: 1001 overdue, 1002
        // ticket, 1003 task, 1004 change detail, 1005 coach mark, 1006 change create, 1007 ticket
        // create. Unknown codes go to the superclass.
        switch (requestCode) {
            case 1001:
                handleOverdueResult(resultCode, data);
                break;
            case 1002:
                handleTicketUpdatedResult(resultCode, data);
                break;
            case 1003:
                handleTaskResult(resultCode, data);
                break;
            case 1004:
                handleChangeUpdatedResult(resultCode, data);
                break;
            case 1006:
                // With RESULT_OK, a change creation therefore also calls onCoachMarkDismissed. A
                // cancelled creation reaches neither presenter method.
                handleChangeCreatedResult(resultCode, data);
                // falls through to the coach mark handling
            case 1005:
                handleCoachMarkResult(resultCode);
                break;
            case 1007:
                handleTicketCreatedResult(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleOverdueResult(int resultCode, Intent data) {
        // Each result handler ignores cancelled results and results without data. A missing flag
        // extra reads as false.
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean isOverdueUpdated = data.getBooleanExtra("EXTRA_KEY_IS_OVERDUE_ITEMS_UPDATED", false);
            presenter.onOverdueUpdated(isOverdueUpdated);
        }
    }

    private void handleTicketUpdatedResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean isTicketUpdated = data.getBooleanExtra("EXTRA_KEY_IS_TICKET_UPDATED", false);
            String message = data.getStringExtra("EXTRA_KEY_MESSAGE");
            presenter.onTicketUpdated(isTicketUpdated, message);
        }
    }

    private void handleTaskResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean isTaskUpdated = data.getBooleanExtra("EXTRA_KEY_IS_TASK_UPDATED", false);
            String message = data.getStringExtra("EXTRA_KEY_MESSAGE");
            presenter.onTaskUpdated(isTaskUpdated, message);
        }
    }

    private void handleChangeUpdatedResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean isChangeUpdated = data.getBooleanExtra("EXTRA_KEY_IS_CHANGE_UPDATED", false);
            String message = data.getStringExtra("EXTRA_KEY_MESSAGE");
            presenter.onChangeUpdated(isChangeUpdated, message);
        }
    }

    private void handleCoachMarkResult(int resultCode) {
        // Checks only the result code, because the coach-mark screen's intent data is not read.
        if (resultCode == Activity.RESULT_OK) {
            presenter.onCoachMarkDismissed();
        }
    }

    private void handleChangeCreatedResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean isChangeCreated = data.getBooleanExtra("EXTRA_KEY_IS_CHANGE_CREATED_SUCCESSFULLY", false);
            presenter.onChangeCreated(isChangeCreated);
        }
    }

    private void handleTicketCreatedResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean isTicketCreated = data.getBooleanExtra("EXTRA_KEY_IS_TICKET_CREATED_SUCCESSFULLY", false);
            presenter.onTicketCreated(isTicketCreated);
        }
    }

    @Override
    public void showErrorView(int resId, int errorRes, int messageRes) {
        // Replaces the empty view's content with presenter-chosen resources. The no-argument
        // showErrorView restores the defaults.
        errorView.setContent(resId, getString(errorRes), getString(messageRes));
    }

    @Override
    public void showLoading() {
        // Resets the empty content and hides its container while the refresh spinner runs.
        // showTodoEmptyView stops the spinner.
        showErrorView();
        vgEmptyViewContainer.setVisibility(View.GONE);
        srlRefresh.setRefreshing(true);
    }

    @Override
    public void showTodos(List<TodoItem> todoItems) {
        todoAdapter.setItems(todoItems);
        rvTodos.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFilterContainer() {
        vgFilterContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFilterContainer() {
        vgFilterContainer.setVisibility(View.GONE);
    }

    @Override
    public void showTodoEmptyView() {
        vgEmptyViewContainer.setVisibility(View.VISIBLE);
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void showUnassignedTickets(List<ChangeItem> changeItems) {
        // The adapter's announcement flag is taken from the banner's current visibility each time
        // tickets are shown.
        if (announcementBannerContainer.getVisibility() == View.VISIBLE) {
            unassignedTicketAdapter.hasAnnouncements = true;
        } else {
            unassignedTicketAdapter.hasAnnouncements = false;
        }
        // Unassigned tickets replace the empty-state container, so it is hidden before the list is
        // shown.
        vgEmptyViewContainer.setVisibility(View.GONE);
        unassignedTicketAdapter.setItems(changeItems);
        rvUnassignedTickets.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearUnassignedTickets() {
        unassignedTicketAdapter.clear();
        rvUnassignedTickets.setVisibility(View.GONE);
    }

    @Override
    public void setOverdueText(String overdue) {
        ViewHelper.setText(tvOverdue, overdue);
        // Setting the text also reveals the overdue row. hideOverdue and resetViews hide it again.
        vgOverdue.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverdue() {
        vgOverdue.setVisibility(View.GONE);
    }

    @Override
    public void setDueItemsText(String dueItems) {
        ViewHelper.setText(tvDueItems, dueItems);
    }

    @Override
    public void openOverdueList() {
        startActivityForResult(OverdueListActivity.createIntent(getContext()), 1001);
    }

    @Override
    public void openChangeDetail(String changeId) {
        startActivityForResult(ChangeDetailActivity.createIntent(getContext(), changeId), 1004);
    }

    @Override
    public void openTicketDetail(String ticketId) {
        startActivityForResult(TicketDetailActivity.createIntent(getContext(), ticketId, null), 1002);
    }

    @Override
    public void openTaskDetail(Module module, String id, String pid, String moduleId, String displayId, boolean isAssetModule) {
        startActivityForResult(TaskDetailActivity.createIntent(getContext(), module, id, pid, moduleId, displayId, isAssetModule), 1003);
    }

    @Override
    protected int getHeaderResId() {
        return 0;
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    public void onItemClicked(RecyclerView parent, View view, int position) {
        // Both lists share this listener, so the parent's id decides which adapter and presenter
        // method to use. A null item at the position is ignored.
        if (parent.getId() == R.id.rvTodos) {
            TodoItem todoItem = todoAdapter.getItem(position);
            if (todoItem != null) {
                presenter.onTodoClicked(todoItem);
            }
        } else if (parent.getId() == R.id.rvUnissignedTickets) {
            ChangeItem changeItem = unassignedTicketAdapter.getTicket(position);
            if (changeItem != null) {
                presenter.onUnassignedTicketClicked(changeItem);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads whichever day was last selected, not necessarily today.
        presenter.loadTodos(selectedDate);
    }

    @Override
    public void setDateText(String text) {
        ViewHelper.setText(tvDate, text);
    }

    @Override
    public void hideCreateChangeButton() {
        fabCreateChange.setVisibility(View.GONE);
    }

    @Override
    public void hideRequestItemsButton() {
        fabRequestItems.setVisibility(View.GONE);
    }

    @Override
    public boolean closeFabMenuIfOpen() {
        // Returns whether the menu was open, closing it with animation in that case, so a caller
        // can tell whether the event was consumed.
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
            return true;
        }
        return false;
    }

    @Override
    public void onMenuToggle(boolean opened) {
        // The toggle callback can arrive while the fragment is detached, and the context-based
        // colour lookups would then have nothing to read from.
        if (getContext() != null) {
            if (opened) {
                // An open menu gets an overlay background tinted white. A closed menu goes back to
                // a transparent background.
                fabMenu.setBackgroundResource(R.drawable.fab_todo_overlay);
                fabMenu.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.white));
            } else {
                fabMenu.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            }

        }
    }

    @Override
    public void hideAnnouncements() {
        // Does nothing if announcements were never shown, because there is no adapter yet.
        if (announcementAdapter != null) {
            announcementAdapter.clear();
            announcementBannerContainer.setVisibility(View.GONE);
            setUnassignedHasAnnouncements(false);
        }
    }

    @Override
    public void showFilterDialog(TodoFilter todoFilter) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment previous = fragmentManager.findFragmentByTag("FRAGMENT_TAG_FILTER");
        // The old dialog is removed and the cached instance is reused with the new filter in one
        // transaction, so only one dialog carries the tag.
        if (previous != null) ft.remove(previous);
        if (filterDialogFragment == null) filterDialogFragment = TodoFilterDialogFragment.newInstance(this);
        filterDialogFragment.setFilter(todoFilter);
        filterDialogFragment.show(ft, "FRAGMENT_TAG_FILTER");
    }

    @Override
    public void applyPendingFilter() {
        // Does nothing until the filter dialog has been opened at least once, since the instance
        // is created lazily.
        if (filterDialogFragment != null) filterDialogFragment.apply();
    }
}
