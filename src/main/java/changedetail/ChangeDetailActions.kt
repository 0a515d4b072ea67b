package changedetail

/** What can be done to one change from its page. */
class ChangeDetailActions {
    enum class ChangeAction2 {
        EDIT, CLOSE, PICK_UP, DELETE, RESTORE, MOVE, ADD_TIME
    }
}
