package libraries.flutter.lib.domain.change.exception

/** Why a bulk action on changes failed: one change (with the server's reason code as message) or several. */
sealed class FSChangeBulkActionException(message: String?) : Exception(message) {
    class SingleActionFailedException(val changeId: Long, reason: String?) : FSChangeBulkActionException(reason)

    class MultipleActionsFailedException(val failedCount: Int) : FSChangeBulkActionException(null)
}
