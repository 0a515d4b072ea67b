/*
 * Connects a ChangeCreateEditActivity to its layout. The constructor finds each required view
 * under the given root and stores it in the activity's fields. It also wires three debounced
 * clicks to the activity's handlers and keeps those three views so unbind can detach them. unbind
 * reverses all of this once, clearing the activity's view fields and then the listeners.
 */
package com.talnero.helpdesk.ui.user.change.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

/**
 * Binds the change form screen's views and its three clicks (the bottom sheet's handle, the done
 * button, the template selector) for ButterKnife.bind.
 */
public class ChangeCreateEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which reads it to tell a first call from a repeated
     * one.
     */
    private ChangeCreateEditActivity target;

    /**
     * Held only here: the handle gets a listener but no field on the activity, so this is the only
     * reference unbind can use to remove it.
     */
    private View bottomSheetHandleView;

    private View doneButtonView;

    private View selectATemplateView;

    /**
     * Each lookup fails at once if source has no view with that id or the view has another type,
     * and the quoted text names the field in the error. The layout passed as source must therefore
     * contain all thirteen ids.
     */
    @UiThread
    public ChangeCreateEditActivity_ViewBinding(ChangeCreateEditActivity target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.rl_create_ticket_add_new_area, "field 'layout'", LinearLayout.class);
        target.iv_expandCollapseIcon = Utils.findRequiredViewAsType(source, R.id.iv_ticket_create_expand_collapse_icon, "field 'iv_expandCollapseIcon'", ImageView.class);
        target.options = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'options'", FSRecyclerView.class);
        target.svFormFieldRoot = Utils.findRequiredViewAsType(source, R.id.sv_changes_form_root, "field 'svFormFieldRoot'", ScrollView.class);
        target.vgFormFieldHolder = Utils.findRequiredViewAsType(source, R.id.vg_form_field_holder, "field 'vgFormFieldHolder'", ViewGroup.class);
        target.vgFormAttachmentHolder = Utils.findRequiredViewAsType(source, R.id.vg_form_attachment_holder, "field 'vgFormAttachmentHolder'", ViewGroup.class);
        target.tvTemplateField = Utils.findRequiredViewAsType(source, R.id.tv_template_field, "field 'tvTemplateField'", TextView.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        // The template selector is both a field and a click target, so the view is found once,
        // cast for the field and kept in selectATemplateView for unbind.
        View view = Utils.findRequiredView(source, R.id.vg_select_a_template, "field 'vgSelectATemplate' and method 'onSelectATemplateClicked'");
        target.vgSelectATemplate = Utils.castView(view, R.id.vg_select_a_template, "field 'vgSelectATemplate'", ViewGroup.class);
        selectATemplateView = view;
        // Debounced, so a quick second tap is dropped instead of running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSelectATemplateClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_done_changes_create_edit, "field 'doneButton' and method 'onDoneButtonClick'");
        target.doneButton = Utils.castView(view, R.id.bt_done_changes_create_edit, "field 'doneButton'", Button.class);
        doneButtonView = view;
        // The listener captures target, so the activity stays reachable from this view until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDoneButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bottom_sheet_create_ticket, "method 'onExpandCollapseBottomSheetClicked'");
        bottomSheetHandleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onExpandCollapseBottomSheetClicked();
            }
        });
    }

    /**
     * Meant to be called once: target is cleared first, so a second call throws before touching
     * views that are already null.
     */
    @Override
    public void unbind() {
        ChangeCreateEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.iv_expandCollapseIcon = null;
        target.options = null;
        target.svFormFieldRoot = null;
        target.vgFormFieldHolder = null;
        target.vgFormAttachmentHolder = null;
        target.vgSelectATemplate = null;
        target.tvTemplateField = null;
        target.vgRoot = null;
        target.pbProgress = null;
        target.doneButton = null;
        target.toolbar = null;

        // Removing the listeners stops these views from holding the anonymous classes that capture
        // the activity.
        selectATemplateView.setOnClickListener(null);
        selectATemplateView = null;
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
        bottomSheetHandleView.setOnClickListener(null);
        bottomSheetHandleView = null;
    }
}
