/*
 * Connects a ChangeDetailActivity to its layout. Either constructor finds every required view
 * under a root and writes it into the activity's fields. For five of those views it also adds a
 * debounced click listener that calls an activity method, and keeps the view here as well. unbind
 * undoes this once: it clears the activity's fields and then the five listeners, after which the
 * binding holds neither views nor the activity.
 */
package com.talnero.helpdesk.ui.user.change.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.common.view.UserAvatarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/** Finds the change page's views, sets its fields and forwards the header's and the tab button's clicks. */
public class ChangeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; a null value is how a repeated
     * unbind is detected.
     */
    private ChangeDetailActivity target;
    /**
     * One field per click target: unbind needs each of these views to remove its listener, because
     * the activity's own fields for them are cleared first.
     */
    private View addMaintenanceWindowView;
    private View editPropertiesTvView;
    private View maintenanceWindowParentContainerView;
    private View maintenanceWindowValueContainerView;
    private View tabActionBtnView;

    /**
     * Searches the activity's whole window from its decor view down, so every bound id must be in
     * the window's content. Call this only after setContentView.
     */
    @UiThread
    public ChangeDetailActivity_ViewBinding(ChangeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order, and the first missing id or wrong view type throws with the quoted
     * field name. Fields set before that point stay filled and listeners already added stay in
     * place.
     */
    @UiThread
    public ChangeDetailActivity_ViewBinding(final ChangeDetailActivity target, View source) {
        this.target = target;
        View view;
        // add_maintenance_window and maintenance_window_value_container both call
        // openMaintenanceWindowSelection, so a change to that method affects taps on either view.
        view = Utils.findRequiredView(source, R.id.add_maintenance_window, "field 'addMaintenanceWindow' and method 'openMaintenanceWindowSelection'");
        target.addMaintenanceWindow = Utils.castView(view, R.id.add_maintenance_window, "field 'addMaintenanceWindow'", TextView.class);
        addMaintenanceWindowView = view;
        // Debounced, so a fast second tap is dropped and the handler runs once for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openMaintenanceWindowSelection();
            }
        });
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.approvalStatusTv = Utils.findRequiredViewAsType(source, R.id.approval_status_tv, "field 'approvalStatusTv'", TextView.class);
        target.dotView = Utils.findRequiredViewAsType(source, R.id.dot_view, "field 'dotView'", ImageView.class);
        // The view with id drawerLayout must be a CoordinatorLayout, whatever its id suggests; any
        // other type fails the cast here.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", CoordinatorLayout.class);
        // edit_properties_tv is a TextView that acts as a button. Its listener captures target,
        // which keeps the activity reachable from the view until unbind removes the listener.
        view = Utils.findRequiredView(source, R.id.edit_properties_tv, "field 'editPropertiesTv' and method 'onEditPropertiesClicked'");
        target.editPropertiesTv = Utils.castView(view, R.id.edit_properties_tv, "field 'editPropertiesTv'", TextView.class);
        editPropertiesTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditPropertiesClicked();
            }
        });
        target.endDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'endDateTv'", TextView.class);
        // Typed as a plain View, so any view class with this id passes the check.
        target.maintenanceWindowDivider = Utils.findRequiredViewAsType(source, R.id.maintenance_window_divider, "field 'maintenanceWindowDivider'", View.class);
        target.maintenanceWindowErrorContainer = Utils.findRequiredViewAsType(source, R.id.maintenance_window_error_container, "field 'maintenanceWindowErrorContainer'", LinearLayout.class);
        target.maintenanceWindowLabel = Utils.findRequiredViewAsType(source, R.id.maintenance_window_label, "field 'maintenanceWindowLabel'", TextView.class);
        // This container has its own handler, separate from the one on the value container below;
        // which one runs depends on which view receives the tap.
        view = Utils.findRequiredView(source, R.id.maintenance_window_parent_container, "field 'maintenanceWindowParentContainer' and method 'onMaintenanceWindowViewClicked'");
        target.maintenanceWindowParentContainer = Utils.castView(view, R.id.maintenance_window_parent_container, "field 'maintenanceWindowParentContainer'", View.class);
        maintenanceWindowParentContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMaintenanceWindowViewClicked();
            }
        });
        target.maintenanceWindowValue = Utils.findRequiredViewAsType(source, R.id.maintenance_window_value, "field 'maintenanceWindowValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.maintenance_window_value_container, "field 'maintenanceWindowValueContainer' and method 'openMaintenanceWindowSelection'");
        target.maintenanceWindowValueContainer = Utils.castView(view, R.id.maintenance_window_value_container, "field 'maintenanceWindowValueContainer'", LinearLayout.class);
        maintenanceWindowValueContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openMaintenanceWindowSelection();
            }
        });
        target.priorityTv = Utils.findRequiredViewAsType(source, R.id.priority_tv, "field 'priorityTv'", TextView.class);
        target.rvStatusBanner = Utils.findRequiredViewAsType(source, R.id.rv_status_banner, "field 'rvStatusBanner'", FSRecyclerView.class);
        target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
        target.statusBannerContainer = Utils.findRequiredViewAsType(source, R.id.status_banner_container, "field 'statusBannerContainer'", FrameLayout.class);
        // The tab button is a clickable LinearLayout. Its container, icon and text are bound just
        // after it as plain fields, with no listeners.
        view = Utils.findRequiredView(source, R.id.tab_action_btn, "field 'tabActionBtn' and method 'onTabActionButtonClicked'");
        target.tabActionBtn = Utils.castView(view, R.id.tab_action_btn, "field 'tabActionBtn'", LinearLayout.class);
        tabActionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabActionButtonClicked();
            }
        });
        target.tabActionBtnContainer = Utils.findRequiredViewAsType(source, R.id.tab_action_btn_container, "field 'tabActionBtnContainer'", LinearLayout.class);
        target.tabActionBtnIcon = Utils.findRequiredViewAsType(source, R.id.tab_action_btn_icon, "field 'tabActionBtnIcon'", ImageView.class);
        target.tabActionBtnText = Utils.findRequiredViewAsType(source, R.id.tab_action_btn_text, "field 'tabActionBtnText'", TextView.class);
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The field name is used as spelled; the quoted text in any lookup error shows the same
        // spelling.
        target.tvReqesterNCreatedInfo = Utils.findRequiredViewAsType(source, R.id.tv_requester_and_created, "field 'tvReqesterNCreatedInfo'", TextView.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
        target.workspaceAvatarView = Utils.findRequiredViewAsType(source, R.id.workspace_avatar_view, "field 'workspaceAvatarView'", UserAvatarView.class);
        target.workspaceHolderView = Utils.findRequiredViewAsType(source, R.id.workspace_holder, "field 'workspaceHolderView'", ViewGroup.class);
        target.workspaceTv = Utils.findRequiredViewAsType(source, R.id.workspace_tv, "field 'workspaceTv'", TextView.class);
    }

    /**
     * Clears all thirty view fields on the activity, then removes and drops the five listeners.
     * After that, the views no longer point back to the activity through the listeners.
     */
    @Override
    public void unbind() {
        ChangeDetailActivity target = this.target;
        // A second unbind throws here rather than calling setOnClickListener on views that were
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.addMaintenanceWindow = null;
        target.appBarLayout = null;
        target.approvalStatusTv = null;
        target.dotView = null;
        target.drawerLayout = null;
        target.editPropertiesTv = null;
        target.endDateTv = null;
        target.maintenanceWindowDivider = null;
        target.maintenanceWindowErrorContainer = null;
        target.maintenanceWindowLabel = null;
        target.maintenanceWindowParentContainer = null;
        target.maintenanceWindowValue = null;
        target.maintenanceWindowValueContainer = null;
        target.priorityTv = null;
        target.rvStatusBanner = null;
        target.startDateTv = null;
        target.statusBannerContainer = null;
        target.tabActionBtn = null;
        target.tabActionBtnContainer = null;
        target.tabActionBtnIcon = null;
        target.tabActionBtnText = null;
        target.tlTabs = null;
        target.toolbar = null;
        target.tvReqesterNCreatedInfo = null;
        target.tvSubject = null;
        target.tvTitle = null;
        target.vpPager = null;
        target.workspaceAvatarView = null;
        target.workspaceHolderView = null;
        target.workspaceTv = null;

        // Each listener is removed before its reference is dropped, since afterwards the view is
        // reachable only through these fields.
        addMaintenanceWindowView.setOnClickListener(null);
        addMaintenanceWindowView = null;
        editPropertiesTvView.setOnClickListener(null);
        editPropertiesTvView = null;
        maintenanceWindowParentContainerView.setOnClickListener(null);
        maintenanceWindowParentContainerView = null;
        maintenanceWindowValueContainerView.setOnClickListener(null);
        maintenanceWindowValueContainerView = null;
        tabActionBtnView.setOnClickListener(null);
        tabActionBtnView = null;
    }
}
