/*
 * Reads and updates per-type association data for an asset: each state helper picks the list or
 * count field that matches a type, then reads it or returns a copy with that field changed, and
 * leaves the state as it is for null or unhandled types. The state helpers are member extensions,
 * so callers reach them only inside a mapper's scope, for example with(mapper) {
 * state.addItems(type, items) }. resolveType builds on itemsFor to pick a type that has data, and
 * labelFor feeds toFilterItems to turn types into localized filter entries.
 */
package app.asset.association

import filter.AssetFilter
import language.FsPirateLanguage
import com.talnero.helpdesk.R
import com.talnero.helpdesk.domain.asset.model.AssetDetailAssociationTypes

class AssetAssociationMapper constructor(
    private val fsPirateLanguage: FsPirateLanguage,
) {
    /**
     * Returns a new copy with the matching counter raised by one; a null or unhandled type returns
     * the same instance.
     */
    fun AssetAssociationState.incrementCount(type: AssetDetailAssociationTypes?): AssetAssociationState {
        return when (type) {
            AssetDetailAssociationTypes.TICKETS -> copy(ticketsCount = this.ticketsCount + 1)
            AssetDetailAssociationTypes.ARCHIVED_TICKETS -> copy(archivedCount = this.archivedCount + 1)
            AssetDetailAssociationTypes.CHANGES -> copy(changesCount = this.changesCount + 1)
            else -> this
        }
    }

    /**
     * Appends rather than replaces, so adding the same page twice keeps both copies.
     */
    fun AssetAssociationState.addItems(type: AssetDetailAssociationTypes?, data: List<AssetItem>): AssetAssociationState {
        return when (type) {
            AssetDetailAssociationTypes.TICKETS -> this.copy(tickets = this.tickets + data)
            AssetDetailAssociationTypes.ARCHIVED_TICKETS -> this.copy(archived = this.archived + data)
            AssetDetailAssociationTypes.CHANGES -> this.copy(changes = this.changes + data)
            else -> this
        }
    }

    fun AssetAssociationState.itemsFor(type: AssetDetailAssociationTypes?): List<AssetItem> = when (type) {
        AssetDetailAssociationTypes.TICKETS -> this.tickets
        AssetDetailAssociationTypes.ARCHIVED_TICKETS -> this.archived
        AssetDetailAssociationTypes.CHANGES -> this.changes
        else -> emptyList()
    }

    /**
     * Unlike itemsFor, which gives an empty list, a null or unhandled type counts as 1 here.
     */
    fun AssetAssociationState.countFor(type: AssetDetailAssociationTypes?): Int {
        return when (type) {
            AssetDetailAssociationTypes.TICKETS -> this.ticketsCount
            AssetDetailAssociationTypes.ARCHIVED_TICKETS -> this.archivedCount
            AssetDetailAssociationTypes.CHANGES -> this.changesCount
            else -> 1
        }
    }

    // Falls back to the first non-empty type when the requested one has no items.
    fun AssetAssociationState.resolveType(type: AssetDetailAssociationTypes?): AssetDetailAssociationTypes? {
        var resolved = type
        // A null type also lands here, because itemsFor gives an empty list for it. The fallback
        // order is tickets, then changes, then archived: asking for CHANGES when changes and
        // tickets are empty and archived holds two items resolves to ARCHIVED_TICKETS.
        if (this.itemsFor(type).isEmpty()) {
            resolved = when {
                this.tickets.isNotEmpty() -> AssetDetailAssociationTypes.TICKETS
                this.changes.isNotEmpty() -> AssetDetailAssociationTypes.CHANGES
                this.archived.isNotEmpty() -> AssetDetailAssociationTypes.ARCHIVED_TICKETS
                else -> null
            }
        }
        return resolved
    }

    fun labelFor(type: AssetDetailAssociationTypes?): String = when (type) {
        AssetDetailAssociationTypes.TICKETS ->
            fsPirateLanguage.getString(R.string.asset_detail_association_title_with_tab_tickets)
        AssetDetailAssociationTypes.ARCHIVED_TICKETS ->
            fsPirateLanguage.getString(R.string.archived_tickets_filter_option)
        AssetDetailAssociationTypes.CHANGES ->
            fsPirateLanguage.getString(R.string.asset_detail_association_title_with_tab_changes)
        else -> ""
    }

    /**
     * Keeps the input order and any duplicates, one entry per type, with the type's value as the
     * filter key.
     */
    fun toFilterItems(types: List<AssetDetailAssociationTypes>): List<AssetFilter> =
        types.map { type -> AssetFilter(labelFor(type), type.value) }

    fun emptyState() = AssetAssociationState()
}
