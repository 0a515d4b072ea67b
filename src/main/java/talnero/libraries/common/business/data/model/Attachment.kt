package talnero.libraries.common.business.data.model

/** A file stored on the helpdesk, referenced by its id once uploaded. */
data class Attachment(val id: Long, val name: String?, val size: Long?)
