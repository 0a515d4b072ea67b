/*
 * Connects AddEditTimeEntryActivity's annotated view fields to views found in a given root, routes
 * Done clicks back to it, and later undoes both. The constructor looks up each id, checks its type
 * and assigns the matching field. unbind clears the fields and the click listener, and it refuses
 * a second call.
 */
package com.talnero.helpdesk.ui.user.timeentry.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.talnero.helpdesk.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddEditTimeEntryActivity_ViewBinding implements Unbinder {
    private AddEditTimeEntryActivity target;

    private View doneButtonView;

    @UiThread
    public AddEditTimeEntryActivity_ViewBinding(AddEditTimeEntryActivity target, View source) {
        this.target = target;

        // A required lookup: a missing id or a wrong view type raises an error that names the
        // field from the quoted description.
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // doneButton is looked up once and serves both as the field and as the click source.
        view = Utils.findRequiredView(source, R.id.doneButton, "field 'doneButton' and method 'onDoneButtonClick'");
        target.doneButton = Utils.castView(view, R.id.doneButton, "field 'doneButton'", Button.class);
        // Kept here because unbind sets target.doneButton to null before it still needs the view
        // to remove the listener.
        doneButtonView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a fast double tap does not
        // submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDoneButtonClick();
            }
        });
        target.svFormFieldRoot = Utils.findRequiredViewAsType(source, R.id.sv_form_field_root, "field 'svFormFieldRoot'", ScrollView.class);
        target.vgFormFieldHolder = Utils.findRequiredViewAsType(source, R.id.vg_form_field_holder, "field 'vgFormFieldHolder'", ViewGroup.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AddEditTimeEntryActivity target = this.target;
        // Clearing target first makes any later unbind fail at this guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vgRoot = null;
        target.toolbar = null;
        target.doneButton = null;
        target.svFormFieldRoot = null;
        target.vgFormFieldHolder = null;
        target.pbProgress = null;

        // Removing the listener releases the anonymous class's reference to target.
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
    }
}
