/*
 * Connects ChangePlanEditActivity's ButterKnife fields to the views of an inflated layout and
 * wires the done button's click to onDoneButtonClick. The constructor looks up each required id in
 * source and casts it, failing with the quoted field description when a view is missing or has the
 * wrong type. The done button's view is kept so unbind can remove its listener, and unbind clears
 * every field and may run only once.
 */
package com.talnero.helpdesk.ui.user.change.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSEditableWebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePlanEditActivity_ViewBinding implements Unbinder {
    private ChangePlanEditActivity target;

    /**
     * Held only so unbind can detach the click listener.
     */
    private View doneButtonView;

    @UiThread
    public ChangePlanEditActivity_ViewBinding(ChangePlanEditActivity target, View source) {
        this.target = target;

        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        View view;
        // The description names both the field and the click method because one view serves both.
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'doneButton' and method 'onDoneButtonClick'");
        target.doneButton = Utils.castView(view, R.id.btn_done, "field 'doneButton'", Button.class);
        doneButtonView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks arriving in quick succession, so a
        // double tap reaches onDoneButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneButtonClick();
            }
        });
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.wvDescription = Utils.findRequiredViewAsType(source, R.id.wv_description, "field 'wvDescription'", FSEditableWebView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.vgAttachmentHolder = Utils.findRequiredViewAsType(source, R.id.vg_attachment_holder, "field 'vgAttachmentHolder'", ViewGroup.class);
        target.holderView = Utils.findRequiredViewAsType(source, R.id.holder, "field 'holderView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChangePlanEditActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vgRoot = null;
        target.toolbar = null;
        target.doneButton = null;
        target.svContent = null;
        target.wvDescription = null;
        target.tvError = null;
        target.vgAttachmentHolder = null;
        target.holderView = null;

        // Removing the listener stops clicks from reaching the activity after unbinding.
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
    }
}
