package resultcontract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;

import ticketaction.TicketActionInput;

/** Opens the ticket's page for an action on it; the result tells whether the ticket changed. */
public class TicketActionContract extends ActivityResultContract<TicketActionInput, Boolean> {

    @Override
    public Intent createIntent(Context context, TicketActionInput input) {
        return TicketDetailActivity.createIntent(context, String.valueOf(input.getTicketId()));
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK;
    }
}
