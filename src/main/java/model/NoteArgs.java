package model;

import android.content.Intent;

import java.io.Serializable;

/** What the note screen works on: the record (a ticket or change) and, when editing, the note and its text. */
public class NoteArgs implements Serializable {
    private final String module;
    private final String moduleId;
    private final String noteId;
    private final String body;

    /** module is "tickets" or "changes"; noteId and body are null for a new note. */
    public NoteArgs(String module, String moduleId, String noteId, String body) {
        this.module = module;
        this.moduleId = moduleId;
        this.noteId = noteId;
        this.body = body;
    }

    public static NoteArgs fromIntent(Intent intent) {
        return (NoteArgs) intent.getSerializableExtra("KEY_ARGS");
    }

    public String getModule() {
        return module;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getNoteId() {
        return noteId;
    }

    public String getBody() {
        return body;
    }

    public boolean isEditing() {
        return noteId != null;
    }
}
