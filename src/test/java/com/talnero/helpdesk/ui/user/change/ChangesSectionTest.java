/*
 * Checks Home's changes section through its views only. The first test waits for the default
 * filter's rows, switches the filter through its dialog, and picks up a change from a row's
 * long-press menu. The second test checks the result that the coach-mark screen sets. State is
 * read from views, dialogs and toasts recorded by Robolectric's shadows.
 */
package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.change.activity.ChangeListCoachMarkActivity;
import com.talnero.helpdesk.ui.user.change.fragment.ChangeListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Home's changes section, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangesSectionTest {

    @Test
    public void listsMyOpenChangesThenTheChosenViewWhereOneIsPickedUp() throws Exception {
        ChangeListFragment section = SeededAgent.section(SeededAgent.openSection("Changes"));

        // Waiting for a known row first makes the label check and the absence check below read a
        // loaded list rather than an empty one.
        await(() -> texts(section.requireView()).contains("Upgrade office suite"));
        assertEquals("My open changes", ((TextView) section.requireView().findViewById(R.id.change_list_filter_name)).getText().toString());
        // The default filter leaves this change out, which is what the switch below brings into
        // view.
        assertFalse(texts(section.requireView()).contains("Rotate firewall certificates"));

        section.requireView().findViewById(R.id.change_list_filter_name).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the filter dialog is the All changes view, so its label and changes from
        // outside the default filter all show.
        await(() -> texts(section.requireView()).containsAll(List.of("All changes", "Rotate firewall certificates", "Replace laptop batteries")));

        RecyclerView rows = section.requireView().findViewById(R.id.change_list);
        // Every bound row is checked, so the long-press lands on the matching row wherever it
        // sits; the menu's option 0 then picks the change up.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("Rotate firewall certificates")) {
                rows.getChildAt(i).performLongClick();
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The toast shows the pick-up ran; the row's status line then names the seeded agent as
        // the change's agent.
        await(() -> "Picked up".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> texts(section.requireView()).contains("CHN-23 · open · Avery Agent"));
    }

    @Test
    public void theCoachMarkTellsHomeWhetherToOpenTheSection() {
        // setup takes the activity through create, start and resume, so its button is laid out and
        // clickable.
        ChangeListCoachMarkActivity coachMark = Robolectric.buildActivity(ChangeListCoachMarkActivity.class).setup().get();
        coachMark.findViewById(R.id.btn_coach_mark_positive).performClick();
        // The extra defaults to false, so the assertion fails both when the button sets false and
        // when it sets nothing.
        assertTrue(shadowOf(coachMark).getResultIntent().getBooleanExtra("EXTRA_KEY_SHOW_COACH_MARK_IN_CHANGE_LIST", false));
    }
}
