package permission

/** One request for [type]: the rationale to show first, if any, and whether to ask again when denied for good. */
class PermissionRequest(val type: PermissionType, val rationale: String?, val askAgain: Boolean)
