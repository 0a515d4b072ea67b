package talnero.libraries.ticket.lib.data.model.servicerequest

import com.google.gson.annotations.SerializedName

/** Where a requested item stands; the server sends the stage's number. */
enum class RequestedItemStage {
    @SerializedName("1") REQUESTED,
    @SerializedName("2") IN_PROGRESS,
    @SerializedName("3") FULFILLED,
    @SerializedName("4") CANCELLED
}
