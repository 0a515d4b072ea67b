/*
 * A merge candidate that can be passed between Android components in a Parcel, writing and reading
 * its six fields by hand.
 */
package talnero.features.ticket.data.model.actions

import android.os.Parcel
import android.os.Parcelable
import talnero.features.ticket.data.model.TicketType

/** A ticket offered for merging: its ids, subject, type, creation time and requester. */
data class TicketMerge2(
    val id: Long,
    val displayId: Long,
    val subject: String?,
    val ticketType: TicketType?,
    val createdAt: String?,
    val requesterName: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields are written in constructor order and createFromParcel reads them back in that same
     * order, as a Parcel has no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(displayId)
        dest.writeString(subject)
        // The type goes by its enum name and is restored with valueOf; a null type writes null and
        // reads back as null.
        dest.writeString(ticketType?.name)
        dest.writeString(createdAt)
        dest.writeString(requesterName)
    }

    companion object CREATOR : Parcelable.Creator<TicketMerge2> {
        override fun createFromParcel(source: Parcel) = TicketMerge2(
            source.readLong(),
            source.readLong(),
            source.readString(),
            source.readString()?.let { TicketType.valueOf(it) },
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<TicketMerge2>(size)
    }
}
