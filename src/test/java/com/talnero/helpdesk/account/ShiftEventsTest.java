package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talnero.features.oncall.ui.shiftevents.view.ShiftEventsActivity;

/** Home's on-call section: the seeded agent's shifts from the server stand-in, not a colleague's. */
@RunWith(RobolectricTestRunner.class)
public class ShiftEventsTest {

    @Test
    public void listsTheAgentsOwnShifts() throws Exception {
        SeededAgent.signIntoApp(RuntimeEnvironment.getApplication());
        ShiftEventsActivity activity = Robolectric.buildActivity(ShiftEventsActivity.class,
                ShiftEventsActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView rows = activity.findViewById(R.id.lv_shift_events);
        SeededAgent.await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("IT on-call: 2026-12-20T18:00:00Z - 2026-12-21T08:00:00Z", rows.getAdapter().getItem(0));
    }
}
