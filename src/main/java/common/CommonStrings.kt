package common

import com.talnero.helpdesk.R

/** Words many screens share. */
object CommonStrings {
    @JvmField val yes = R.string.change_confirm_yes
    @JvmField val no = R.string.common_no
}
