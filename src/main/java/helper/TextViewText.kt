package helper

import android.widget.TextView

/** Sets the text, a null text reading as empty. */
fun TextView.updateText(text: CharSequence?) {
    setText(text ?: "")
}
