package app.asset.association

/** A row of an asset's associations list: an associated ticket or change. */
typealias AssetItem = association.AssetAssociation
