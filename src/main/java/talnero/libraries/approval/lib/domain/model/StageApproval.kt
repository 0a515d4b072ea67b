package talnero.libraries.approval.lib.domain.model

/** One stage of a record's approval: the approvals asked for in it, each of one member (or group). */
data class StageApproval(val approvals: List<Approval>) {
    data class Approval(
        val member: Member,
        /** The helpdesk's value: requested, approved, rejected or cancelled. */
        val status: String,
        val level: Int?,
        /** The people of a group approver; empty for a single approver. */
        val groupMembers: List<Member> = emptyList()
    )

    data class Member(val id: Long, val name: String, val avatarUrl: String?)
}
