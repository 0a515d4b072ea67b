package rhsmenu

import rhsmenu.RhsMenuItem
import talnero.libraries.common.business.data.model.RHSMenuItemType

/** Turns the side sections a page may show into the items of its side menu. */
class RhsMenuItemMapper {
    fun map(types: List<RHSMenuItemType>): List<RhsMenuItem> = types.map { RhsMenuItem(it) }
}
