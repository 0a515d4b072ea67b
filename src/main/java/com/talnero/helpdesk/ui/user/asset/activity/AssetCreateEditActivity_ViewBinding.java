/*
 * Unless a root is given, binding starts from the activity's decor view. It writes nine view
 * fields and routes done taps to onDoneButtonClick. unbind nulls the same fields and removes the
 * done listener, and a second call throws.
 */
package com.talnero.helpdesk.ui.user.asset.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

/** Binds the asset form's views and its done tap; unbind reverses both. */
public class AssetCreateEditActivity_ViewBinding implements Unbinder {
    private AssetCreateEditActivity target;
    private View doneView;

    @UiThread
    public AssetCreateEditActivity_ViewBinding(AssetCreateEditActivity target) {
        // With the decor view as root, setContentView must already have run, or the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssetCreateEditActivity_ViewBinding(final AssetCreateEditActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.formFields = Utils.findRequiredViewAsType(source, R.id.fl_form_fields, "field 'formFields'", FrameLayout.class);
        target.svFormFieldRoot = Utils.findRequiredViewAsType(source, R.id.sv_form_field_root, "field 'svFormFieldRoot'", ScrollView.class);
        target.vgMainSectionHolder1 = Utils.findRequiredViewAsType(source, R.id.vg_main_section_holder_1, "field 'vgMainSectionHolder1'", ViewGroup.class);
        target.vgMainSectionHolder2 = Utils.findRequiredViewAsType(source, R.id.vg_main_section_holder_2, "field 'vgMainSectionHolder2'", ViewGroup.class);
        target.vgCITypeSectionHolder = Utils.findRequiredViewAsType(source, R.id.vg_ci_type_section_holder, "field 'vgCITypeSectionHolder'", ViewGroup.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
        // The longer description names both uses of the button, so the error for a missing view
        // says that the field and the click method both depend on it.
        target.doneButton = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'doneButton' and method 'onDoneButtonClick'", Button.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.ab_progress, "field 'pbProgress'", ProgressBar.class);
        doneView = target.doneButton;
        // ButterKnife's debouncing listener ignores further taps on debounced views until the main
        // thread runs its posted reset. So a quick double tap on done calls onDoneButtonClick only
        // once.
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onDoneButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local, so this.target can be cleared before the fields and a repeat call
        // fails at the guard.
        AssetCreateEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.formFields = null;
        target.svFormFieldRoot = null;
        target.vgMainSectionHolder1 = null;
        target.vgMainSectionHolder2 = null;
        target.vgCITypeSectionHolder = null;
        target.vgRoot = null;
        target.doneButton = null;
        target.pbProgress = null;
        // Removed through doneView, because target.doneButton was set to null just above.
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
