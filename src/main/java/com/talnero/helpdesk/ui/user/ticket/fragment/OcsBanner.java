/*
 * Binds the on-call banner from the incident's details and sets its taps. It keeps no state: show
 * reads the fragment's activity, arguments and presenter on each call, so calling it again rebinds
 * the banner.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.ticket.activity.OcsGroupsActivity;

import model.OcsDetails;

import ticketmodel.OcsStatusType;

/**
 * The ticket page's on-call banner (R.id.ocs_banner in the page's layout): the incident's on-call
 * status, an Acknowledge button while it is not acknowledged, and a tap that lists the incident's
 * on-call groups.
 */
public final class OcsBanner {
    private OcsBanner() {
    }

    public static void show(TicketDetailOverviewFragment fragment, OcsDetails details) {
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity. In that case, as when the layout lacks the banner,
        // nothing is bound or shown.
        View banner = activity == null ? null : activity.findViewById(R.id.ocs_banner);
        if (banner == null) {
            return;
        }
        // Without status info the incident counts as not acknowledged, so the Acknowledge button
        // shows and the status text is set to null.
        boolean acknowledged = details.getStatusInfo() != null
                && OcsStatusType.ACKNOWLEDGED.getStatusId().equals(details.getStatusInfo().getId());
        ((TextView) banner.findViewById(R.id.ocs_status)).setText(details.getStatusInfo() == null ? null : details.getStatusInfo().getName());
        View acknowledge = banner.findViewById(R.id.ocs_acknowledge);
        acknowledge.setVisibility(acknowledged ? View.GONE : View.VISIBLE);
        acknowledge.setOnClickListener(v -> fragment.presenter.acknowledgeOcsAction(details));
        // Read once here: a later tap opens the groups screen with this id, or with null when the
        // fragment has no arguments.
        String ticketDisplayId = fragment.getArguments() == null ? null : fragment.getArguments().getString("EXTRA_KEY_TICKET_DISPLAY_ID");
        banner.setOnClickListener(v -> activity.startActivity(OcsGroupsActivity.Companion.createIntent(activity, ticketDisplayId)));
        banner.setVisibility(View.VISIBLE);
    }
}
