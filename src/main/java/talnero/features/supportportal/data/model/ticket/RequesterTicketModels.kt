package talnero.features.supportportal.data.model.ticket

/** A department whose tickets a requester may see (the personal tickets are not one of them). */
data class TicketSupportPortalDepartment(val id: Long, val name: String)

/** A sort choice of the requester's ticket list: its label and "field,direction" value. */
data class TicketSupportPortalSortBy(val name: String, val value: String)

data class CreateRequesterTicketParam(
    val subject: String,
    val description: String,
    val departmentId: Long? = null,
    val ccEmails: List<String> = emptyList(),
    val attachmentIds: List<Any?> = emptyList()
)

data class EditRequesterTicketParam(val ticketId: Long, val fields: Map<String, Any?>)
