/*
 * Assigns the CI association screen's views to AssociateACIFragment fields and forwards taps to
 * the fragment. The cancel text calls onCancelClicked, the associate button calls
 * onAssociateACIClicked, and the CI type container calls onCITypeContainerClicked. Each clickable
 * view is found once as a plain View, cast into its typed field, and also kept in a private field
 * of its own for unbind. The other eight views are looked up directly with their types. unbind
 * nulls every fragment field and then removes the three listeners through the saved views.
 */
package com.talnero.helpdesk.ui.user.asset.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

/** Finds the CI picker's views, sets its fields and forwards the cancel, associate and CI type taps. */
public class AssociateACIFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and a null value means the bindings were already
     * cleared.
     */
    private AssociateACIFragment target;
    private View cancelView;
    private View associateView;
    private View ciTypeView;

    @UiThread
    public AssociateACIFragment_ViewBinding(final AssociateACIFragment target, View source) {
        this.target = target;
        // Reused for each clickable view, so one lookup supplies both the typed field and the view
        // that gets the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClicked'");
        // castView throws, naming the field, if the view found under R.id.cancel is not a
        // TextView.
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        cancelView = view;
        // Debounced, so a tap is dropped if it lands before the re-enable posted by the previous
        // click has run. The guard is shared by all three listeners, so a tap on associate right
        // after cancel is also ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.bAssociateACI, "field 'bAssociateACI' and method 'onAssociateACIClicked'");
        target.bAssociateACI = Utils.castView(view, R.id.bAssociateACI, "field 'bAssociateACI'", Button.class);
        associateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAssociateACIClicked();
            }
        });
        target.tvCIType = Utils.findRequiredViewAsType(source, R.id.tvCIType, "field 'tvCIType'", TextView.class);
        target.rvCIItems = Utils.findRequiredViewAsType(source, R.id.rvCIItems, "field 'rvCIItems'", FSRecyclerView.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.vgEmptyViewContainer, "field 'vgEmptyViewContainer'", ViewGroup.class);
        // This view is both a field and a click target, so it is also saved in ciTypeView for
        // unbind.
        view = Utils.findRequiredView(source, R.id.vgCITypeContainer, "field 'vgCITypeContainer' and method 'onCITypeContainerClicked'");
        target.vgCITypeContainer = Utils.castView(view, R.id.vgCITypeContainer, "field 'vgCITypeContainer'", ViewGroup.class);
        ciTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCITypeContainerClicked();
            }
        });
        // The views from here on are only assigned and get no listener, so they need no saved
        // copy.
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.searchContainer, "field 'searchContainer'", LinearLayout.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    }

    @Override
    public void unbind() {
        // Copied to a local first, so the fields can still be cleared after this.target is nulled.
        AssociateACIFragment target = this.target;
        // Calling unbind a second time lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cancel = null;
        target.bAssociateACI = null;
        target.tvCIType = null;
        target.rvCIItems = null;
        target.vgEmptyViewContainer = null;
        target.vgCITypeContainer = null;
        target.vgRoot = null;
        target.title = null;
        target.searchContainer = null;
        target.pbProgress = null;
        target.searchEt = null;
        // Removed through the saved views because the fragment's fields are already null. A
        // listener left on a view would keep the fragment reachable from that view.
        cancelView.setOnClickListener(null);
        cancelView = null;
        associateView.setOnClickListener(null);
        associateView = null;
        ciTypeView.setOnClickListener(null);
        ciTypeView = null;
    }
}
