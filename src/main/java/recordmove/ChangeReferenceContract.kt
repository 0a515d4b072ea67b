package recordmove

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import talnero.libraries.common.ui.view.moveworkspace.view.activity.MoveWorkspaceActivity
import workspace.MoveWorkspaceArgs
import workspace.MoveWorkspaceResult

/**
 * Asks the workspace picker where to move a record; its answer is the chosen workspace, group and
 * agent, or null when the picker was left.
 */
class ChangeReferenceContract : ActivityResultContract<ModuleNavigation, ChangeReference?>() {
    override fun createIntent(context: Context, input: ModuleNavigation): Intent =
        MoveWorkspaceActivity.createIntent(context, MoveWorkspaceArgs(null, null)).putExtra(EXTRA_MODULE, input.moduleType.name)

    override fun parseResult(resultCode: Int, intent: Intent?): ChangeReference? {
        val result = intent?.getParcelableExtra<MoveWorkspaceResult>(MoveWorkspaceActivity.KEY_RESULT)
        if (resultCode != Activity.RESULT_OK || result == null) {
            return null
        }
        return ChangeReference(result.workspaceId, result.groupId, result.agentId)
    }

    companion object {
        const val EXTRA_MODULE = "EXTRA_MODULE"
    }
}
