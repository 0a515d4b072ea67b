/*
 * Finds every view the to-do page needs by id inside the given root and stores it in the
 * fragment's fields. It then attaches a touch listener to the calendar holder, plus click
 * listeners that forward taps to the fragment's handlers. Each view that got a listener is also
 * kept here, because unbind nulls the fragment's fields first and still has to remove those
 * listeners. The filter button and the banner's dismiss button are looked up only for their clicks
 * and are never stored on the fragment. A missing id or a wrong view type throws at construction.
 */
package com.talnero.helpdesk.ui.user.todo.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

import vendor.viewpagerindicator.CirclePageIndicator;

/** Binds the to-do page's views, its taps and the calendar holder's touch; unbind reverses them. */
public class TodoListFragment_ViewBinding implements Unbinder {
    private TodoListFragment target;
    /**
     * Every view that received a listener is remembered here, including the two looked up only for
     * clicks, so unbind can detach them.
     */
    private View touchView;
    private View onDateClickedView;
    private View onTodoFilterClickedView;
    private View onOverdueClickedView;
    private View onFabReportIncidentClickedView;
    private View onFabCreateChangeClickedView;
    private View onFabRequestItemsClickedView;
    private View onAnnouncementBannerDismissClickedView;

    /**
     * The lint check is suppressed because the calendar holder gets a touch listener without a
     * matching performClick.
     */
    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public TodoListFragment_ViewBinding(final TodoListFragment target, View source) {
        this.target = target;
        // Layout ids don't always match field names (tab_home_toolbar for toolbar, layoutRoot for
        // vgRoot, srlGroupTodoList for srlRefresh), so renaming either side means editing the pair
        // here.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tab_home_toolbar, "field 'toolbar'", Toolbar.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'vgRoot'", ViewGroup.class);
        target.rvTodos = Utils.findRequiredViewAsType(source, R.id.rvTodos, "field 'rvTodos'", FSRecyclerView.class);
        target.rvUnassignedTickets = Utils.findRequiredViewAsType(source, R.id.rvUnissignedTickets, "field 'rvUnassignedTickets'", FSRecyclerView.class);
        target.vgOverdue = Utils.findRequiredViewAsType(source, R.id.vgOverdue, "field 'vgOverdue'", ViewGroup.class);
        target.vgCalendarHolder = Utils.findRequiredViewAsType(source, R.id.vgCalendarHolder, "field 'vgCalendarHolder'", ViewGroup.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.layoutEmptyView, "field 'vgEmptyViewContainer'", ViewGroup.class);
        target.vgFilterContainer = Utils.findRequiredViewAsType(source, R.id.layoutFilterContainer, "field 'vgFilterContainer'", ViewGroup.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlGroupTodoList, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.ibArrow = Utils.findRequiredViewAsType(source, R.id.ibArrow, "field 'ibArrow'", ImageButton.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvDueItems = Utils.findRequiredViewAsType(source, R.id.tvDueItems, "field 'tvDueItems'", TextView.class);
        target.tvOverdue = Utils.findRequiredViewAsType(source, R.id.tvOverdue, "field 'tvOverdue'", TextView.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
        target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fabMenuTodo, "field 'fabMenu'", FloatingActionMenu.class);
        target.fabReportIncident = Utils.findRequiredViewAsType(source, R.id.fabNewIncident, "field 'fabReportIncident'", FloatingActionButton.class);
        target.fabRequestItems = Utils.findRequiredViewAsType(source, R.id.fabRequestItems, "field 'fabRequestItems'", FloatingActionButton.class);
        target.fabCreateChange = Utils.findRequiredViewAsType(source, R.id.fabCreateChange, "field 'fabCreateChange'", FloatingActionButton.class);
        // Looked up as a plain View, so the banner container may be any view type in the layout.
        target.announcementBannerContainer = Utils.findRequiredViewAsType(source, R.id.srlAnnouncementContainer, "field 'announcementBannerContainer'", View.class);
        target.announcementBannerTitle = Utils.findRequiredViewAsType(source, R.id.tvAnnouncementBannerTitle, "field 'announcementBannerTitle'", TextView.class);
        target.announcementViewPager = Utils.findRequiredViewAsType(source, R.id.vpAnnouncements, "field 'announcementViewPager'", ViewPager.class);
        target.announcementPageIndicator = Utils.findRequiredViewAsType(source, R.id.srlAnnouncementPageIndicator, "field 'announcementPageIndicator'", CirclePageIndicator.class);
        target.vFilterAppliedIndicator = Utils.findRequiredViewAsType(source, R.id.vFilterAppliedIndicator, "field 'vFilterAppliedIndicator'", View.class);
        // Listeners are attached only after all field lookups, because they read views from the
        // fragment's fields; if moved earlier, these reads would see null.
        touchView = target.vgCalendarHolder;
        // The handler's return value becomes the listener's: true consumes the touch, so the
        // holder's own touch handling does not run.
        touchView.setOnTouchListener((v, event) -> target.onCalendarHolderTouched());
        onDateClickedView = target.tvDate;
        // Clicks that arrive before the debouncing listener re-enables itself on the main thread
        // are dropped, so a rapid double tap reaches the handler once.
        onDateClickedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onDateClicked();
            }
        });
        // The filter button has no fragment field; it is found here only to attach its click, and
        // the message names the handler in case the id is missing.
        onTodoFilterClickedView = Utils.findRequiredView(source, R.id.ibTodoFilter, "method 'onTodoFilterClicked'");
        onTodoFilterClickedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onTodoFilterClicked();
            }
        });
        // The overdue row reuses the view already stored in vgOverdue, so the whole row is the tap
        // target.
        onOverdueClickedView = target.vgOverdue;
        onOverdueClickedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onOverdueClicked();
            }
        });
        // Each of the three menu buttons forwards to its own handler; they are bound through the
        // fragment fields set above.
        onFabReportIncidentClickedView = target.fabReportIncident;
        onFabReportIncidentClickedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onFabReportIncidentClicked();
            }
        });
        onFabCreateChangeClickedView = target.fabCreateChange;
        onFabCreateChangeClickedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onFabCreateChangeClicked();
            }
        });
        onFabRequestItemsClickedView = target.fabRequestItems;
        onFabRequestItemsClickedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onFabRequestItemsClicked();
            }
        });
        // Like the filter button, the dismiss button is found only for its click and is kept only
        // in this binder.
        onAnnouncementBannerDismissClickedView = Utils.findRequiredView(source, R.id.ibAnnouncementBannerDismiss, "method 'onAnnouncementBannerDismissClicked'");
        onAnnouncementBannerDismissClickedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onAnnouncementBannerDismissClicked();
            }
        });
    }

    /**
     * Undoes the binding in two passes: it nulls the fragment's view fields, then removes each
     * listener through the views kept here. A second call throws, since target is already null.
     */
    @Override
    public void unbind() {
        // A local copy is needed because this.target is cleared before the fragment's fields are.
        TodoListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.vgRoot = null;
        target.rvTodos = null;
        target.rvUnassignedTickets = null;
        target.vgOverdue = null;
        target.vgCalendarHolder = null;
        target.vgEmptyViewContainer = null;
        target.vgFilterContainer = null;
        target.srlRefresh = null;
        target.ibArrow = null;
        target.tvDate = null;
        target.tvDueItems = null;
        target.tvOverdue = null;
        target.calendarView = null;
        target.fabMenu = null;
        target.fabReportIncident = null;
        target.fabRequestItems = null;
        target.fabCreateChange = null;
        target.announcementBannerContainer = null;
        target.announcementBannerTitle = null;
        target.announcementViewPager = null;
        target.announcementPageIndicator = null;
        target.vFilterAppliedIndicator = null;
        // The listeners capture the fragment, so leaving them on the views would keep the fragment
        // reachable from those views after unbind.
        touchView.setOnTouchListener(null);
        touchView = null;
        onDateClickedView.setOnClickListener(null);
        onDateClickedView = null;
        onTodoFilterClickedView.setOnClickListener(null);
        onTodoFilterClickedView = null;
        onOverdueClickedView.setOnClickListener(null);
        onOverdueClickedView = null;
        onFabReportIncidentClickedView.setOnClickListener(null);
        onFabReportIncidentClickedView = null;
        onFabCreateChangeClickedView.setOnClickListener(null);
        onFabCreateChangeClickedView = null;
        onFabRequestItemsClickedView.setOnClickListener(null);
        onFabRequestItemsClickedView = null;
        onAnnouncementBannerDismissClickedView.setOnClickListener(null);
        onAnnouncementBannerDismissClickedView = null;
    }
}
