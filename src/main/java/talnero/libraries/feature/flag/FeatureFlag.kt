package talnero.libraries.feature.flag

/** The app's feature switches, each with the value it has while no rollout service changes it. */
enum class FeatureFlag(val defaultValue: Boolean) {
    APPROVALS_FLUTTER_FLAG(false),
    CHANGES_MOVE_PERMISSION_ENABLED(false),
    CHANGE_API_V2(false),
    CHANGE_API_V2_Q4_2024(false),
    ON_CALL_IR_ACTIONS(false),
    SUPPORT_VIEWING_ATTACHMENT_AT_REQUESTED_ITEM_LEVEL(false),
    TICKETS_MOVE_PERMISSION_ENABLED(false),
    TICKET_LIST_QUICK_ACTION_FORM_API_V2(false)
}
