package changeutil

/** What can be done to one change from its page's action menu. */
class ChangeDetailActions {
    enum class ChangeAction {
        ADD_TIME, EDIT, CLOSE, DELETE, RESTORE, ASSIGN_TO_ME, MOVE
    }
}
