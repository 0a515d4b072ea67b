package com.talnero.helpdesk.ui.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** A tab of a record's page that lists lines of text in a scrolling column, loaded whenever its view is made. */
abstract class RowsTabFragment : Fragment() {
    protected val disposables = CompositeDisposable()
    protected var rows: LinearLayout? = null

    /** Loads what the tab lists. */
    protected abstract fun load()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        rows = list
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    override fun onDestroyView() {
        disposables.clear()
        rows = null
        super.onDestroyView()
    }

    /** Adds a line to the list; none while the tab has no view. */
    protected fun addLine(text: CharSequence): TextView? {
        val list = rows ?: return null
        return TextView(list.context).apply {
            this.text = text
            setPadding(0, 0, 0, 24)
            list.addView(this)
        }
    }
}
