package com.talnero.helpdesk.ui.user.note.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import base.AppSchedulers
import com.google.gson.JsonObject
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.common.fragment.RowsTabFragment
import com.talnero.helpdesk.ui.user.note.activity.AddEditNoteActivity
import helpers.HtmlUtils
import screenmodels.Module
import model.NoteArgs

/** The notes tab of a record's page: its notes, newest last, a new note added and a tapped one edited on the note screen. */
class NoteListFragment : RowsTabFragment() {
    val module: Module? get() = arguments?.getParcelable(ARG_MODULE)
    val displayId: String? get() = arguments?.getString(ARG_DISPLAY_ID)

    override fun load() {
        val noteApi = TalneRoApp.get(requireContext()).userComponent.noteApi()
        disposables.add(noteApi.getNotes(module?.type, displayId).single()
            .compose(AppSchedulers.singleSchedulers())
            .subscribe({ showNotes(it) }, { showLoadError() }))
    }

    private fun showLoadError() {
        rows?.removeAllViews()
        addLine(getString(R.string.server_unreachable))?.setOnClickListener { load() }
    }

    private fun showNotes(reply: JsonObject) {
        rows?.removeAllViews()
        for (note in reply.getAsJsonArray("notes")) {
            val id = note.asJsonObject.get("id").asString
            val body = note.asJsonObject.get("body").asString
            addLine(HtmlUtils.toPlainText(body).toString().trim())?.setOnClickListener { openNote(NoteArgs(module?.type, displayId, id, body)) }
        }
    }

    /** Opens the note screen for a new note on this record; the list shows it once saved. */
    fun openAddNote() {
        openNote(NoteArgs(module?.type, displayId, null, null))
    }

    /** A tapped note opens on the note screen to be edited; the list shows the change once saved. */
    private fun openNote(args: NoteArgs) {
        startActivityForResult(AddEditNoteActivity.createIntent(requireContext(), args), REQUEST_ADD_NOTE)
    }

    @Deprecated("The note screen answers through the fragment's activity result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ADD_NOTE && resultCode == Activity.RESULT_OK) {
            load()
        }
    }

    companion object {
        private const val ARG_MODULE = "ARG_MODULE"
        private const val ARG_DISPLAY_ID = "ARG_DISPLAY_ID"
        private const val REQUEST_ADD_NOTE = 1201

        @JvmStatic
        fun newInstance(module: Module, displayId: String): NoteListFragment = NoteListFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_MODULE, module)
                putString(ARG_DISPLAY_ID, displayId)
            }
        }
    }
}
