/*
 * Immutable data for a contact page: CustomerDetails holds the contact with lists of
 * DetailSection, each made of DetailField, and of Tab; DeleteRestoreAction carries the contact id
 * for either action, and TabTitles maps each tab type to its string resource.
 */
package customerdetails

import actions.ActionItem
import com.talnero.helpdesk.R
import forms.SearchQueryEvent

/** A contact's page: who, the sections of their fields, the tabs, and delete or restore when allowed. */
data class CustomerDetails(
    val contactId: Long,
    val name: String,
    val primaryEmail: String,
    val avatarUrl: String?,
    val fields: List<DetailSection>,
    val tabs: List<Tab>,
    val deleteRestoreActions: List<ActionItem>
)

data class DetailSection(val header: String, val fields: List<DetailField>)

data class DetailField(val label: String, val value: String, val fieldType: SearchQueryEvent)

sealed class DeleteRestoreAction {
    data class Delete(val contactId: Long) : DeleteRestoreAction()
    data class Restore(val contactId: Long) : DeleteRestoreAction()
}

data class Tab(val type: Type, val label: String) {
    enum class Type { PROFILE, TICKETS, ASSETS }
}

object TabTitles {
    /**
     * A when over the enum with no else branch, so a new Tab.Type will not compile until it is
     * given a title here.
     */
    fun titleRes(type: Tab.Type): Int = when (type) {
        Tab.Type.PROFILE -> R.string.home_profile
        Tab.Type.TICKETS -> R.string.tickets
        Tab.Type.ASSETS -> R.string.assets
    }
}
