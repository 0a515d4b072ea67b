/*
 * Opens on-call shifts from Home's More menu with the agent signed in, waits for the list's
 * adapter, and expects exactly one row, whose full text gives the shift's name, start and end.
 */
package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talnero.features.oncall.ui.shiftevents.view.ShiftEventsActivity;

/** Home's on-call shifts, opened from its More row: the seeded agent's shifts from the server stand-in, not a colleague's. */
@RunWith(RobolectricTestRunner.class)
public class ShiftEventsTest {

    @Test
    public void listsTheAgentsOwnShifts() throws Exception {
        ShiftEventsActivity activity = SeededAgent.openFromMore(SeededAgent.openHome(SignInTest.signInAgent()), "On-call shifts", ShiftEventsActivity.class);
        ListView rows = activity.findViewById(R.id.lv_shift_events);
        SeededAgent.await(() -> rows.getAdapter() != null);
        // Any other shift returned for the account would raise this count above one.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("IT on-call: Sun 20 Dec 2026 6:00 PM - Mon 21 Dec 2026 8:00 AM", rows.getAdapter().getItem(0));
    }
}
