package app.asset.filter

/** What the filter sheet's user chose for the filter: keep it, keep it under a new name, or drop the changes. */
enum class FilterSheetAction {
    SAVE,
    SAVE_AS,
    DISCARD
}
