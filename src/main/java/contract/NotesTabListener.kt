/*
 * Lists what a change window's page asks of its presenter: setting up the tabs and the notes tab,
 * applying field properties and editability, taking the change detail state, handling close,
 * delete and action choices, and the account and workspace lookups used to move the change.
 */
package contract

import android.content.Intent
import app.presentation.ChangeWindowView
import changeutil.ChangeDetailActions.ChangeAction
import com.talnero.helpdesk.ui.user.note.fragment.NoteListFragment
import navigation.ChangeReference
import talnero.libraries.user.data.model.account.Workspace
import viewmodel.ChangeDetailState

/** What a change window's page asks of its presenter: its tabs, the notes tab and the actions. */
interface NotesTabListener {
    fun initTabs()
    fun loadNotesTab()
    fun setFieldProperties(formFields: Map<String, Any>?)
    fun updateChangeWindowEditability()
    fun setChangeDetail(changeDetailViewModel: ChangeDetailState)
    fun onCloseRequested()
    fun onChangeWindowDeleted(deleted: Boolean)
    fun onNotesFragmentReady(notesListFragment: NoteListFragment)
    fun onActionConfirmed(action: ChangeAction)
    fun onActionSelected(action: ChangeAction, targetModuleId: String?)
    fun attachView(changeDetailView: ChangeWindowView, accountId: String, srcIntent: Intent): Boolean
    fun isCurrentAccount(accountId: String): Boolean
    fun getPrimaryWorkspaceId(): String
    /**
     * Both the account id and the returned workspace are nullable, so callers must handle a null
     * result.
     */
    fun getNonDefaultWorkspace(accountId: String?): Workspace?
    fun onMoveWorkspaceSelected(payload: ChangeReference, selectedTargetModuleId: Long)
}
