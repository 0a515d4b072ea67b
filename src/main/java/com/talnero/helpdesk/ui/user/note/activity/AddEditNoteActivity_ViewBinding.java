/*
 * Binds the note screen to its layout. The constructor looks up ten required views by id and
 * stores them in the activity's fields, then wires the done button to doneClicked. unbind, allowed
 * only once, removes that button's listener and drops this binding's own references. A required
 * view missing from the layout makes the constructor fail with a message naming the field or
 * method.
 */
package com.talnero.helpdesk.ui.user.note.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSUserTokenCompleteTextView;

/** Fills the note screen's view fields from its layout and hands the done button's tap to it. */
public class AddEditNoteActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; null after unbind, which is how a repeated unbind is detected.
     */
    private AddEditNoteActivity target;
    /**
     * The done button is not stored in the activity, so the binding keeps it here in order to
     * detach its listener later.
     */
    private View done;

    @UiThread
    public AddEditNoteActivity_ViewBinding(AddEditNoteActivity target, View source) {
        this.target = target;
        // Fields are filled in the order listed; a failed lookup stops binding partway through,
        // leaving the later fields unset.
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
        target.etDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.et_description_label, "field 'etDescriptionLabel'", TextView.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.tcvTo = Utils.findRequiredViewAsType(source, R.id.tcv_to, "field 'tcvTo'", FSUserTokenCompleteTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvDescriptionError = Utils.findRequiredViewAsType(source, R.id.tv_description_error, "field 'tvDescriptionError'", TextView.class);
        target.tvToError = Utils.findRequiredViewAsType(source, R.id.tv_to_error, "field 'tvToError'", TextView.class);
        target.vgAttachmentHolder = Utils.findRequiredViewAsType(source, R.id.vg_attachment_holder, "field 'vgAttachmentHolder'", ViewGroup.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
        target.vgToHolder = Utils.findRequiredViewAsType(source, R.id.vg_to_holder, "field 'vgToHolder'", ViewGroup.class);
        // Only the click is bound here; the message passed names the method so a missing button
        // can be traced.
        done = Utils.findRequiredView(source, R.id.btn_note_done, "method 'doneClicked'");
        // A plain listener, so every tap reaches doneClicked, repeated taps included.
        done.setOnClickListener(v -> target.doneClicked());
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Removing the listener releases the lambda's capture of the activity.
        done.setOnClickListener(null);
        done = null;
        // Cleared last, after the listener that captured it has been removed.
        target = null;
    }
}
