/*
 * Launches the approvals screen built by its intent factory with the record's workspace, module
 * name and display id as extras, and turns the screen's result code into a boolean.
 */
package resultcontract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import approvals.ApprovalsIntentFactory
import approvalargs.ApprovalLaunchArgs

/** Opens the approvals screen for a record; its answer says whether the record's approvals changed. */
class RefreshContract : ActivityResultContract<ApprovalLaunchArgs, Boolean>() {
    override fun createIntent(context: Context, input: ApprovalLaunchArgs): Intent =
        ApprovalsIntentFactory().createIntent(context)
            .putExtra("approval_workspace_id", input.target.workspaceId)
            .putExtra("approval_module", input.target.moduleType.name)
            .putExtra("approval_display_id", input.target.displayId)

    /**
     * Only RESULT_OK gives true; a cancel such as leaving with back, or any other code, gives
     * false, and the returned intent is not read.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
