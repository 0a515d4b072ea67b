package approvals

/** What an action shows as its picture. */
sealed class ApprovalGroupKey {
    data class Icon(val drawableRes: Int) : ApprovalGroupKey()
}
