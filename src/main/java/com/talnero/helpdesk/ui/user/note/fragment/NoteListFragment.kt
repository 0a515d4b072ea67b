package com.talnero.helpdesk.ui.user.note.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import l3.Module

/**
 * The notes tab of a record's page. Only what the change page calls is here so far: the tab's
 * place, its record and the add-note request, which the list takes once it is built.
 */
class NoteListFragment : Fragment() {
    var addNoteRequested: Boolean = false
        private set

    val module: Module? get() = arguments?.getParcelable(ARG_MODULE)
    val displayId: String? get() = arguments?.getString(ARG_DISPLAY_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    fun openAddNote() {
        addNoteRequested = true
    }

    companion object {
        private const val ARG_MODULE = "ARG_MODULE"
        private const val ARG_DISPLAY_ID = "ARG_DISPLAY_ID"

        @JvmStatic
        fun newInstance(module: Module, displayId: String): NoteListFragment = NoteListFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_MODULE, module)
                putString(ARG_DISPLAY_ID, displayId)
            }
        }
    }
}
