package recordmove

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Asks the workspace picker where to move a record; its answer is the chosen workspace, group and
 * agent, or null when the picker was left.
 */
class ChangeReferenceContract : ActivityResultContract<ModuleNavigation, ChangeReference?>() {
    override fun createIntent(context: Context, input: ModuleNavigation): Intent =
        Intent().setPackage(context.packageName).putExtra(EXTRA_MODULE, input.moduleType.name)

    override fun parseResult(resultCode: Int, intent: Intent?): ChangeReference? {
        if (resultCode != Activity.RESULT_OK || intent == null || !intent.hasExtra(EXTRA_WORKSPACE_ID)) {
            return null
        }
        return ChangeReference(
            intent.getLongExtra(EXTRA_WORKSPACE_ID, 0L),
            if (intent.hasExtra(EXTRA_GROUP_ID)) intent.getLongExtra(EXTRA_GROUP_ID, 0L) else null,
            if (intent.hasExtra(EXTRA_AGENT_ID)) intent.getLongExtra(EXTRA_AGENT_ID, 0L) else null
        )
    }

    companion object {
        const val EXTRA_MODULE = "EXTRA_MODULE"
        const val EXTRA_WORKSPACE_ID = "EXTRA_WORKSPACE_ID"
        const val EXTRA_GROUP_ID = "EXTRA_GROUP_ID"
        const val EXTRA_AGENT_ID = "EXTRA_AGENT_ID"
    }
}
