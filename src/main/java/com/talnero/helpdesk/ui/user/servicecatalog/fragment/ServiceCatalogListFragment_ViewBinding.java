/*
 * Connects a ServiceCatalogListFragment to its inflated layout. The constructor looks up six views
 * by id, stores them in the fragment's fields, and then routes clicks on the filter area to
 * onFilterClicked. unbind undoes both steps and may be called only once per binding.
 */
package com.talnero.helpdesk.ui.user.servicecatalog.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

public class ServiceCatalogListFragment_ViewBinding implements Unbinder {
    private ServiceCatalogListFragment target;

    /**
     * Kept only so that unbind can detach the click listener it set.
     */
    private View filterView;

    @UiThread
    public ServiceCatalogListFragment_ViewBinding(final ServiceCatalogListFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing from the layout or the view has
        // the wrong type; the quoted text names the field in that error.
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tvFilterName, "field 'tvFilterName'", TextView.class);
        target.rvServiceCatalogs = Utils.findRequiredViewAsType(source, R.id.rvServiceCatalogs, "field 'rvServiceCatalogs'", FSRecyclerView.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.vgEmptyViewContainer, "field 'vgEmptyViewContainer'", ViewGroup.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);

        filterView = Utils.findRequiredView(source, R.id.vgFilter, "method 'onFilterClicked'");
        // The debouncing listener lets through only one of several rapid taps, so the presenter is
        // not asked to open several choosers at once.
        filterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onFilterClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ServiceCatalogListFragment target = this.target;
        // A second unbind throws IllegalStateException, because target was set to null by the
        // first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vgRoot = null;
        target.toolbar = null;
        target.tvFilterName = null;
        target.rvServiceCatalogs = null;
        target.vgEmptyViewContainer = null;
        target.pbProgress = null;

        // Removing the listener stops the view from holding a path back to the fragment after
        // unbinding.
        filterView.setOnClickListener(null);
        filterView = null;
    }
}
