/*
 * The constructor fills twelve view fields on the fragment from the given root and wires four taps
 * to the fragment's methods. unbind sets the same fields back to null and removes those taps, and
 * it may run only once per binding. Every lookup is required, so a layout that lacks one of these
 * ids fails while binding, not later. So does a layout that holds a view of another class under
 * one of them.
 */
package com.talnero.helpdesk.ui.user.approval.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSUserTokenCompleteTextView;

/**
 * Fills the request approval sheet's view fields from its layout and hands its taps to it. The
 * sheet's annotations name ids of a resource type this build's ids don't have; the views are the
 * ones of request_ticket_approval_view.
 */
public class RequestTicketApprovalFragment_ViewBinding implements Unbinder {
    private RequestTicketApprovalFragment target;
    /**
     * Indices 0 to 3 match the listeners set below. The cancel and send buttons are held only
     * here, not on the fragment.
     */
    private View[] clickable;

    public RequestTicketApprovalFragment_ViewBinding(RequestTicketApprovalFragment target, View source) {
        this.target = target;
        // Each lookup also checks the view's class. The quoted text only names the field in the
        // error raised when the id is missing or the class differs.
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_request_approval_description, "field 'etDescription'", EditText.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_request_approval_progress, "field 'pbProgress'", ProgressBar.class);
        target.tcvTo = Utils.findRequiredViewAsType(source, R.id.tcv_request_approval_to, "field 'tcvTo'", FSUserTokenCompleteTextView.class);
        target.ticketResponseTitle = Utils.findRequiredViewAsType(source, R.id.tv_request_approval_title, "field 'ticketResponseTitle'", TextView.class);
        target.toFieldLabel = Utils.findRequiredViewAsType(source, R.id.tv_request_approval_to_label, "field 'toFieldLabel'", TextView.class);
        target.tvApprovalType = Utils.findRequiredViewAsType(source, R.id.tv_request_approval_type, "field 'tvApprovalType'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_request_approval_description_label, "field 'tvDescription'", TextView.class);
        target.tvDescriptionError = Utils.findRequiredViewAsType(source, R.id.tv_request_approval_description_error, "field 'tvDescriptionError'", TextView.class);
        target.tvToError = Utils.findRequiredViewAsType(source, R.id.tv_request_approval_to_error, "field 'tvToError'", TextView.class);
        target.vgApprovalTypeHolder = Utils.findRequiredViewAsType(source, R.id.vg_request_approval_type_holder, "field 'vgApprovalTypeHolder'", ViewGroup.class);
        target.vgRequestApprovalContainer = Utils.findRequiredViewAsType(source, R.id.vg_request_approval_container, "field 'vgRequestApprovalContainer'", ViewGroup.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_request_approval_root, "field 'vgRoot'", ViewGroup.class);
        clickable = new View[] {target.vgApprovalTypeHolder, target.tvApprovalType,
                Utils.findRequiredView(source, R.id.b_request_approval_cancel, "method 'cancelClicked'"),
                Utils.findRequiredView(source, R.id.b_request_approval_send, "method 'doneClicked'")};
        // Both type views call the same method, so a tap on the label or anywhere on its holder
        // reaches onApprovalTypeClicked.
        clickable[0].setOnClickListener(v -> target.onApprovalTypeClicked());
        clickable[1].setOnClickListener(v -> target.onApprovalTypeClicked());
        clickable[2].setOnClickListener(v -> target.cancelClicked());
        clickable[3].setOnClickListener(v -> target.doneClicked());
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing quietly, because target is set to null at the
        // end.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.etDescription = null;
        target.pbProgress = null;
        target.tcvTo = null;
        target.ticketResponseTitle = null;
        target.toFieldLabel = null;
        target.tvApprovalType = null;
        target.tvDescription = null;
        target.tvDescriptionError = null;
        target.tvToError = null;
        target.vgApprovalTypeHolder = null;
        target.vgRequestApprovalContainer = null;
        target.vgRoot = null;
        // Runs after the fields are nulled. This works because the array holds its own references
        // to the four views.
        for (View view : clickable) {
            view.setOnClickListener(null);
        }
        clickable = null;
        // Cleared last, so the guard above catches any later call.
        target = null;
    }
}
