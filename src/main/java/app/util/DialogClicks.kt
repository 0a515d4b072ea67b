package app.util

import android.content.DialogInterface
import logging.Logger

/** Records which button of a dialog was tapped. */
fun DialogInterface.onDialogClick(which: Int) {
    Logger.debug("DialogClick", "${javaClass.simpleName} button $which")
}
