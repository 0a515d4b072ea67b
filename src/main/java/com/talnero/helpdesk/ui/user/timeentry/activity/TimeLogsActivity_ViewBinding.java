/*
 * Binding sets ten view fields on the time logs activity from the given root. The add button gets
 * a debouncing listener that calls onAddTimeClicked. The button's view is also kept here so unbind
 * can remove that listener.
 */
package com.talnero.helpdesk.ui.user.timeentry.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

/** Binds the time logs' views and sends taps on the add button to onAddTimeClicked. */
public class TimeLogsActivity_ViewBinding implements Unbinder {
    private TimeLogsActivity target;
    private View addTimeView;

    @UiThread
    public TimeLogsActivity_ViewBinding(TimeLogsActivity target, View source) {
        this.target = target;
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
        target.vgTotalTimeTrackedContainer = Utils.findRequiredViewAsType(source, R.id.vgTotalTimeTrackedContainer, "field 'vgTotalTimeTrackedContainer'", ViewGroup.class);
        target.tvTotalTimeTracked = Utils.findRequiredViewAsType(source, R.id.tvTotalTimeTracked, "field 'tvTotalTimeTracked'", TextView.class);
        // The view at this id must be an FSRecyclerView, or binding throws.
        target.rvTimeEntries = Utils.findRequiredViewAsType(source, R.id.rvTimeEntries, "field 'rvTimeEntries'", FSRecyclerView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.vgEmptyViewContainer, "field 'vgEmptyViewContainer'", ViewGroup.class);
        // The view is found once and used for both the field and the click. The description names
        // both, so an error message says what was expected.
        View view = Utils.findRequiredView(source, R.id.bAddTime, "field 'bAddTime' and method 'onAddTimeClicked'");
        // castView throws if the view at bAddTime is not a Button.
        target.bAddTime = Utils.castView(view, R.id.bAddTime, "field 'bAddTime'", Button.class);
        addTimeView = view;
        // The debouncing listener drops a rapid repeated tap, so a double tap calls
        // onAddTimeClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddTimeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        // Removing the listener stops taps from reaching the activity once the bindings are
        // released.
        addTimeView.setOnClickListener(null);
        addTimeView = null;
    }
}
