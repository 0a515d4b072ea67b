package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.note.activity.AddEditNoteActivity;
import com.talnero.helpdesk.ui.user.note.fragment.NoteListFragment;

import helpdeskserver.HelpdeskServer;
import l3.Module;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notes tab of a change, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNotesTabTest {

    @Test
    public void listsTheNotesAndShowsOneAddedOnTheNoteScreen() throws Exception {
        HelpdeskServer.reset();
        try {
            ChangeScreens.signIn(RuntimeEnvironment.getApplication());
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            NoteListFragment tab = NoteListFragment.newInstance(Module.CHANGES, "21");
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            await(() -> texts(tab.requireView()).contains("Vendor confirmed the delivery date."));

            // The page's add-note button asks the tab for the note screen.
            tab.openAddNote();
            Intent add = shadowOf(host).getNextStartedActivity();
            Activity noteScreen = Robolectric.buildActivity(AddEditNoteActivity.class, add).setup().get();
            ((EditText) noteScreen.findViewById(R.id.et_description)).setText("Batteries arrive on Friday");
            noteScreen.findViewById(R.id.btn_note_done).performClick();
            await(noteScreen::isFinishing);

            shadowOf(host).receiveResult(add, Activity.RESULT_OK, shadowOf(noteScreen).getResultIntent());
            await(() -> texts(tab.requireView()).contains("Batteries arrive on Friday"));
        } finally {
            HelpdeskServer.reset();
        }
    }
}
