package newticket;

import android.content.Context;
import android.content.Intent;

import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateEditActivity;

import java.util.ArrayList;

import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.common.business.data.model.Portal;

/**
 * The intent of a new ticket (Home's "new ticket"): the ticket form in create mode with an empty
 * draft, in the given workspace (null for the user's default one), on the requester portal or
 * the agent one.
 */
public final class SyncIntentFactory {
    private SyncIntentFactory() {
    }

    public static Intent create(Context context, Long workspaceId, boolean requesterPortal) {
        return TicketCreateEditActivity.createIntent(
                context,
                null,
                requesterPortal ? Portal.REQUESTER_PORTAL : Portal.AGENT_PORTAL,
                TicketType.INCIDENT,
                null,
                null,
                null,
                new ArrayList<>(),
                null,
                false,
                null,
                new ArrayList<>(),
                null,
                workspaceId);
    }
}
