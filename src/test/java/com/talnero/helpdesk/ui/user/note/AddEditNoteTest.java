package com.talnero.helpdesk.ui.user.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.room.Room;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.note.NoteApi;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.note.activity.AddEditNoteActivity;

import model.NoteArgs;
import network.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** A note is added to a change and edited; an empty note shows the field's error and is not sent. */
@RunWith(RobolectricTestRunner.class)
public class AddEditNoteTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private JsonObject noteHolding(String text) {
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db").allowMainThreadQueries().build();
        NoteApi notes = new NoteApi(new UserRepositoryImpl(database.userDao()), new UserNotAvailableErrorHandler(), new HttpClient());
        JsonObject found = null;
        for (JsonElement note : notes.getNotes("changes", "21").single().blockingGet().getAsJsonArray("notes")) {
            if (note.getAsJsonObject().get("body").getAsString().contains(text)) {
                found = note.getAsJsonObject();
            }
        }
        database.close();
        return found;
    }

    private Activity submit(NoteArgs args, String text) throws Exception {
        Activity screen = Robolectric.buildActivity(AddEditNoteActivity.class,
                new Intent(context, AddEditNoteActivity.class).putExtra("KEY_ARGS", args)).setup().get();
        ((EditText) screen.findViewById(R.id.et_description)).setText(text);
        screen.findViewById(R.id.btn_note_done).performClick();
        return screen;
    }

    @Test
    public void aNoteIsAddedToAChangeAndEdited() throws Exception {
        SeededAgent.signIntoApp(context);
        Activity empty = submit(new NoteArgs("changes", "21", null, null), "  ");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_description_error).getVisibility());
        assertTrue(((TextView) empty.findViewById(R.id.tv_description_error)).getText().length() > 0);

        Activity added = submit(new NoteArgs("changes", "21", null, null), "Batteries arrive on Friday");
        SeededAgent.await(added::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(added).getResultCode());
        JsonObject note = noteHolding("Batteries arrive on Friday");

        Activity edited = submit(new NoteArgs("changes", "21", note.get("id").getAsString(), note.get("body").getAsString()), "Batteries arrive on Monday");
        SeededAgent.await(edited::isFinishing);
        assertEquals(note.get("id"), noteHolding("Batteries arrive on Monday").get("id"));
    }
}
