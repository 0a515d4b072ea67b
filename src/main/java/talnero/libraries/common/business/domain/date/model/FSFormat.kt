package talnero.libraries.common.business.domain.date.model

/** The display formats, each named after its pattern. */
@Suppress("EnumEntryName")
enum class FSFormat(val pattern: String) {
    EEE_dd_MMM_yyyy_h_mm_a("EEE dd MMM yyyy h:mm a"),
    dd_MMM_yyyy("dd MMM yyyy"),
    hh_mm("hh:mm")
}
