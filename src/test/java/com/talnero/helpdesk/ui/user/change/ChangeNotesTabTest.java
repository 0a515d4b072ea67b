/*
 * Checks a change's notes tab: the seeded note is listed, then a note written on the note screen
 * opened by the tab's action button is saved and, once control returns to the change's page, must
 * appear in the same tab. HelpdeskServer is reset on both sides so the added note does not reach
 * other tests.
 */
package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;

import android.app.Activity;
import android.widget.EditText;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.note.activity.AddEditNoteActivity;
import com.talnero.helpdesk.ui.user.note.fragment.NoteListFragment;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notes tab of a change's page, opened from Home's changes section as the seeded agent, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNotesTabTest {

    @Test
    public void listsTheNotesAndShowsOneAddedOnTheNoteScreen() throws Exception {
        HelpdeskServer.reset();
        try {
            ChangeDetailActivity page = ChangeScreens.openChange("Replace laptop batteries");
            NoteListFragment tab = ChangeScreens.tab(page, NoteListFragment.class);
            await(() -> texts(tab.requireView()).contains("Vendor confirmed the delivery date."));

            // The tab's action button starts the note screen; opened waits past coach marks and
            // builds that screen from the started intent.
            page.findViewById(R.id.tab_action_btn).performClick();
            Activity noteScreen = SeededAgent.opened(page, AddEditNoteActivity.class);
            ((EditText) noteScreen.findViewById(R.id.et_description)).setText("Batteries arrive on Friday");
            noteScreen.findViewById(R.id.btn_note_done).performClick();
            await(noteScreen::isFinishing);

            // Control goes back to the page before the tab is checked for the new note.
            ChangeScreens.returnTo(page, noteScreen);
            await(() -> texts(tab.requireView()).contains("Batteries arrive on Friday"));
        } finally {
            HelpdeskServer.reset();
        }
    }
}
