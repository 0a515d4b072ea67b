package changedetail

/** One step of a change's status flow in the page's banner; the change's current status is selected. */
data class ChangeStatusItem(val id: String, val name: String, val isSelected: Boolean)
