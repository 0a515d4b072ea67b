/*
 * Builds the coach-mark screen from its companion's intent with a distance of 600, then checks
 * three things: that distance becomes the anchor view's bottom margin, the dismiss text uses the
 * okay_got_it string, and tapping that text finishes the screen.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnero.helpdesk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ticket tabs overlay puts its text the given distance above the bottom and closes on "got it".
 */
@RunWith(RobolectricTestRunner.class)
public class TicketDetailCoachMarkActivityTest {

    @Test
    public void anchorsAboveTabsAndClosesOnGotIt() {
        TicketDetailCoachMarkActivity screen = Robolectric.buildActivity(TicketDetailCoachMarkActivity.class,
                TicketDetailCoachMarkActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 600))
                .setup().get();
        View anchor = screen.findViewById(R.id.viewAnchor);
        TextView gotIt = screen.findViewById(R.id.tvGotIt);

        // The 600 passed to createIntent arrives unchanged as the bottom margin, so the margin is
        // in whatever unit the caller passes.
        assertEquals(600, ((LinearLayout.LayoutParams) anchor.getLayoutParams()).bottomMargin);
        assertEquals(screen.getString(R.string.okay_got_it), gotIt.getText().toString());

        gotIt.performClick();

        assertTrue(screen.isFinishing());
    }
}
