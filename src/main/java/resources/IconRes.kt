package resources

import com.talnero.helpdesk.R

/** The pictures of a contact's page actions, and the label of its secondary emails. */
object IconRes {
    @JvmField val delete = android.R.drawable.ic_menu_delete
    @JvmField val restore = android.R.drawable.ic_menu_revert
    @JvmField val secondaryEmails = R.string.customer_secondary_emails
}
