package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.note.activity.AddEditNoteActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;

import model.NoteArgs;

/** The note screen, for the note (or the record) it was opened with. */
@Subcomponent
public interface AddEditNoteComponent {

    void inject(AddEditNoteActivity activity);

    @Subcomponent.Factory
    interface Factory {
        AddEditNoteComponent create(@BindsInstance NoteArgs args);
    }
}
