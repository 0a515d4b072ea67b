/*
 * Holds one requested item of a ticket's service request as the repository's list call returns it;
 * ids, quantity and both flags are always set, while every other field may be null.
 */
package talnero.libraries.ticket.lib.data.model.servicerequest

import java.time.ZonedDateTime

data class RequestedListItem(
    val id: Long,
    val cost: String?,
    val stage: RequestedItemStage?,
    val stageName: String?,
    val quantity: Int,
    val serviceRequestId: Long,
    val ticketId: Long,
    val itemId: Long,
    val documentFulfilled: Boolean,
    val isParent: Boolean,
    val item: Item?,
    val location: String?,
    val remarks: String?,
    val fromDate: ZonedDateTime?,
    val toDate: ZonedDateTime?
)
