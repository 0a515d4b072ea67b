/*
 * Lets a screen open a ticket's page for a result and get back a Boolean that is true only when
 * the page finished with RESULT_OK.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;

/** Opens a ticket's page; the answer tells whether the ticket was changed there. */
public class TicketDetailContract extends ActivityResultContract<TicketDetailInput, Boolean> {

    @Override
    public Intent createIntent(Context context, TicketDetailInput input) {
        // Only the display id is passed to the ticket page.
        return TicketDetailActivity.createIntent(context, input.getTicketDisplayId());
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // Any other code, including a cancel, gives false; the returned intent is ignored.
        return resultCode == Activity.RESULT_OK;
    }
}
