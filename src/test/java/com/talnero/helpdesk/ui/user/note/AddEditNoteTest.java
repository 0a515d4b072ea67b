/*
 * Works on the notes tab of a change page reached from Home through TasksAndTimeTest's helpers. A
 * blank note is rejected, a new note is added, and tapping that note opens it for editing. Each
 * note screen is started by a click on the page and filled in by write. write hands a finished
 * screen's result back to the page by hand, since Robolectric does not deliver it on its own.
 * noteRow finds notes by their exact text anywhere in the page's window.
 */
package com.talnero.helpdesk.ui.user.note;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.note.activity.AddEditNoteActivity;
import com.talnero.helpdesk.ui.user.task.TasksAndTimeTest;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** From the app's start: a note is added on a change's notes tab and edited from it; an empty note shows the field's error. */
@RunWith(RobolectricTestRunner.class)
public class AddEditNoteTest {

    /**
     * Searches depth-first for a TextView whose text equals the string exactly. It returns null
     * when none matches, which the awaits use to tell a present note from a gone one.
     */
    private static TextView noteRow(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view that is
        // not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = noteRow(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Writes the text on the note screen the page started, sends it and hands the result back to the page. */
    private static Activity write(ChangeDetailActivity page, String text) throws Exception {
        Activity screen = SeededAgent.opened(page, AddEditNoteActivity.class);
        ((EditText) screen.findViewById(R.id.et_description)).setText(text);
        screen.findViewById(R.id.btn_note_done).performClick();
        // Text that trims to empty is rejected and the screen stays open, so nothing is awaited or
        // handed back in that case.
        if (!text.trim().isEmpty()) {
            await(screen::isFinishing);
            // Without this, the page's result handling would never run for the saved or edited
            // note.
            shadowOf(page).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        return screen;
    }

    @Test
    public void aNoteIsAddedToAChangeAndEditedFromItsNotesTab() throws Exception {
        HelpdeskServer.reset();
        ChangeDetailActivity page = TasksAndTimeTest.openChange(SeededAgent.openSection("Changes"), "Replace laptop batteries");
        TasksAndTimeTest.selectTab(page, "Notes");
        View root = page.getWindow().getDecorView();
        await(() -> noteRow(root, "Vendor confirmed the delivery date.") != null);

        page.findViewById(R.id.tab_action_btn).performClick();
        // Two spaces trim to empty, which takes write's branch that hands nothing back.
        Activity empty = write(page, "  ");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_description_error).getVisibility());
        assertTrue(((TextView) empty.findViewById(R.id.tv_description_error)).getText().length() > 0);
        assertFalse(empty.isFinishing());

        page.findViewById(R.id.tab_action_btn).performClick();
        write(page, "Batteries arrive on Friday");
        await(() -> noteRow(root, "Batteries arrive on Friday") != null);

        // Tapping the note's text opens it in the note screen for editing, and write below picks
        // that screen up.
        noteRow(root, "Batteries arrive on Friday").performClick();
        write(page, "Batteries arrive on Monday");
        // Both conditions together show the edit replaced the note instead of adding a second one.
        await(() -> noteRow(root, "Batteries arrive on Monday") != null && noteRow(root, "Batteries arrive on Friday") == null);
        // Resetting again clears the note added here so that later tests do not see it.
        HelpdeskServer.reset();
    }
}
