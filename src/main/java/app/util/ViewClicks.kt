package app.util

import android.view.View
import android.widget.TextView
import helper.ViewHelper

/** Records a tap on the view, as the app's other click hooks do. */
fun View.onViewClick() {
    ViewHelper.trackClick(this)
}

/** Shows the text in the view. */
fun TextView.applyText(text: CharSequence?) {
    ViewHelper.setText(this, text)
}
