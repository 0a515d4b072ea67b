package request;

import android.content.Context;
import android.content.Intent;

import newticket.SyncIntentFactory;

/** The intent of a new ticket from the to-do page (see SyncIntentFactory). */
public final class RequestIntentFactory {
    private RequestIntentFactory() {
    }

    public static Intent createIntent(Context context, Long workspaceId, boolean requesterPortal) {
        return SyncIntentFactory.create(context, workspaceId, requesterPortal);
    }
}
