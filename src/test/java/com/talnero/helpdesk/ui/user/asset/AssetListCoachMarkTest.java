/*
 * Builds the coach-mark activity from its first-screen intent and taps confirm on screen1. The
 * test then checks that the activity finishes with RESULT_OK and the show-coach-mark extra set to
 * true. No server or sign-in is involved.
 */
package com.talnero.helpdesk.ui.user.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.activity.AssetListCoachMarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The asset list's prompt, whose answer Home reads to open the assets section (the walkthrough runs in AssetsSectionTest). */
@RunWith(RobolectricTestRunner.class)
public class AssetListCoachMarkTest {
    /**
     * The application context is enough to build the prompt's intent.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void thePromptReportsTheAgentsChoice() {
        Activity prompt = Robolectric.buildActivity(AssetListCoachMarkActivity.class,
                AssetListCoachMarkActivity.createScreen1Intent(context)).setup().get();
        prompt.findViewById(R.id.screen1).findViewById(R.id.confirm_button).performClick();
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        // The extra defaults to false when it is absent, so reading true proves the activity wrote
        // it.
        assertTrue(shadowOf(prompt).getResultIntent().getBooleanExtra("EXTRA_KEY_SHOW_COACH_MARK_IN_ASSET_LIST", false));
    }
}
