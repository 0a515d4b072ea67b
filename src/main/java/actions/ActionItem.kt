package actions

import approvals.ApprovalGroupKey
import customerdetails.DeleteRestoreAction

/** One action offered on a record's page: its title, icon, the colour attribute that tints it, and what it does. */
data class ActionItem(
    val title: String,
    val iconKey: ApprovalGroupKey,
    val tintAttr: Int,
    val action: DeleteRestoreAction
)
