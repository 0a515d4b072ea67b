/*
 * When editing, the editor is filled with the note's body. On submit, a body whose HTML renders to
 * blank text is rejected; otherwise it goes to the add or edit endpoint chosen by the arguments. A
 * submitting flag blocks a second request while one is in flight. Both outcomes clear the flag and
 * end the view's submit state.
 */
package presenter;

import android.content.Context;
import android.text.Html;

import base.AppSchedulers;
import base.BasePresenter;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.note.NoteApi;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import javax.inject.Inject;

import model.NoteArgs;

import view.AddEditNoteView;

/**
 * Adds a note to a ticket or change, or edits one: the text is required; a change's note has no
 * people to notify, so the "to" field hides for it.
 */
public class AddEditNotePresenter extends BasePresenter<AddEditNoteView> {
    private final Context context;
    private final NoteArgs args;
    private final NoteApi noteApi;
    private boolean submitting;

    @Inject
    public AddEditNotePresenter(Context context, UserInteractor userInteractor, NoteArgs args, NoteApi noteApi) {
        super(userInteractor);
        this.context = context;
        this.args = args;
        this.noteApi = noteApi;
    }

    @Override
    public void attachView(AddEditNoteView view) {
        super.attachView(view);
        // The "to" field is hidden for changes and for every edit, so only new notes outside
        // changes show it.
        if ("changes".equals(args.getModule()) || args.isEditing()) {
            view.hideToHolder();
        }
        if (args.isEditing()) {
            view.setDescription(args.getBody());
        }
    }

    /** The note's people to notify are looked up among the agents; none are listed here. */
    public void searchAgents(String query) {
        // The query is ignored: the list is always cleared and reported empty.
        view.clearAgents();
        view.onAgentsEmpty();
    }

    public void submitNote() {
        // Taps made while a request is pending are ignored.
        if (submitting) {
            return;
        }
        view.hideErrors();
        String body = view.getDescription();
        // The HTML is rendered to text, non-breaking spaces become plain spaces, then the text is
        // trimmed. For example, "<p>&nbsp;</p>" renders to one non-breaking space, becomes " ",
        // trims to "" and fails.
        if (Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT).toString().replace('\u00A0', ' ').trim().isEmpty()) {
            view.showDescriptionError(context.getString(R.string.note_description_required));
            // Ends the view's submit state here, because no request follows.
            view.onSubmitFinished();
            return;
        }
        submitting = true;
        JsonObject note = new JsonObject();
        note.addProperty("body", body);
        // An edit also sends the note id; an add uses only the module and module id. The body is
        // sent as raw HTML.
        disposables.add((args.isEditing() ? noteApi.editNote(args.getModule(), args.getModuleId(), args.getNoteId(), note)
                : noteApi.addNote(args.getModule(), args.getModuleId(), note)).single()
                .compose(AppSchedulers.<JsonObject>singleSchedulers())
                .subscribe(saved -> {
                    // Cleared before the view check, so submitting works again even after the view
                    // is gone.
                    submitting = false;
                    if (view != null) {
                        view.onSubmitFinished();
                        view.onNoteSaved();
                    }
                }, error -> {
                    submitting = false;
                    if (view != null) {
                        view.onSubmitFinished();
                        view.showGenericError();
                    }
                }));
    }
}
