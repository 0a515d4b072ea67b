/*
 * Connects TaskCreateEditActivity's annotated view fields to views found under a source view and
 * routes done-button clicks to onDoneButtonClick. unbind reverses both, and it may run only once.
 */
package com.talnero.helpdesk.ui.user.task.activity;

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

public class TaskCreateEditActivity_ViewBinding implements Unbinder {
    private TaskCreateEditActivity target;

    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View doneButtonView;

    @UiThread
    public TaskCreateEditActivity_ViewBinding(final TaskCreateEditActivity target, View source) {
        this.target = target;

        View view;
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'vgRoot'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The done button serves both a field and a click method, so it is looked up once and then
        // cast. The description string names both uses in the error raised when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'doneButton' and method 'onDoneButtonClick'");
        target.doneButton = Utils.castView(view, R.id.btn_done, "field 'doneButton'", Button.class);
        doneButtonView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so one tap submits the form once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onDoneButtonClick();
            }
        });
        target.svFormFieldRoot = Utils.findRequiredViewAsType(source, R.id.form_field_root, "field 'svFormFieldRoot'", ScrollView.class);
        target.vgFormFieldHolder = Utils.findRequiredViewAsType(source, R.id.form_field_holder, "field 'vgFormFieldHolder'", ViewGroup.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'pbProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        TaskCreateEditActivity target = this.target;
        // A second unbind throws, because target was nulled by the first, so the activity must
        // unbind exactly once, which onMAMDestroy does.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vgRoot = null;
        target.toolbar = null;
        target.doneButton = null;
        target.svFormFieldRoot = null;
        target.vgFormFieldHolder = null;
        target.pbProgress = null;

        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
    }
}
