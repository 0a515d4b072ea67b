package approvals;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import args.ApprovalArgs;

/**
 * Makes the intent that opens the approvals list: the list of what waits for the signed-in
 * user's approval, which {@link ApprovalArgs.Parser} reads back into the screen's arguments.
 */
public class ApprovalsIntentFactory {

    @Inject
    public ApprovalsIntentFactory() {
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.putExtra(ApprovalArgs.EXTRA_STATUS, ApprovalArgs.STATUS_REQUESTED);
        return intent;
    }
}
