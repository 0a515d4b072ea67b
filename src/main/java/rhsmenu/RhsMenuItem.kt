package rhsmenu

import talnero.libraries.common.business.data.model.RHSMenuItemType

/** One side section of a record's page. */
data class RhsMenuItem(val type: RHSMenuItemType)
