package app.asset.association

/**
 * An asset's associations as loaded so far, per type, with the last page loaded of each type
 * (the first page counts as 1).
 */
data class AssetAssociationState(
    val tickets: List<AssetItem> = emptyList(),
    val archived: List<AssetItem> = emptyList(),
    val changes: List<AssetItem> = emptyList(),
    val ticketsCount: Int = 1,
    val archivedCount: Int = 1,
    val changesCount: Int = 1,
)
