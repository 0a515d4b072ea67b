/*
 * Wires an on-call contact card activity to its layout: the constructor looks up five views by id,
 * stores them in the activity's fields and routes taps on the cancel button to onCancelClicked.
 * Each lookup throws if the id is absent or the view has another type, and the quoted string names
 * the field in that message.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.UserAvatarView;

/** Fills the on-call contact card's view fields from its layout and hands the close tap to it. */
public class OcsContactCardActivity_ViewBinding implements Unbinder {
    private OcsContactCardActivity target;
    private View cancel;

    public OcsContactCardActivity_ViewBinding(OcsContactCardActivity target, View source) {
        this.target = target;
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
        target.emailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'emailTv'", TextView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", UserAvatarView.class);
        cancel = Utils.findRequiredView(source, R.id.ibCancel, "method 'onCancelClicked'");
        cancel.setOnClickListener(v -> target.onCancelClicked());
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Removing the listener drops the lambda that captures the activity.
        cancel.setOnClickListener(null);
        cancel = null;
        target = null;
    }
}
