package com.talnero.helpdesk.ui.user.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.activity.AssetListCoachMarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The asset list's coach marks: the prompt Home shows, and the list's four-page walkthrough. */
@RunWith(RobolectricTestRunner.class)
public class AssetListCoachMarkTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void thePromptReportsTheAgentsChoiceAndTheWalkthroughEndsAfterItsFourthPage() {
        Activity prompt = Robolectric.buildActivity(AssetListCoachMarkActivity.class,
                AssetListCoachMarkActivity.createScreen1Intent(context)).setup().get();
        prompt.findViewById(R.id.screen1).findViewById(R.id.confirm_button).performClick();
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        assertTrue(shadowOf(prompt).getResultIntent().getBooleanExtra("EXTRA_KEY_SHOW_COACH_MARK_IN_ASSET_LIST", false));

        ActivityController<AssetListCoachMarkActivity> walkthrough = Robolectric.buildActivity(AssetListCoachMarkActivity.class,
                AssetListCoachMarkActivity.createScreen2Intent(context, 240, 400, 1500, 900)).setup();
        Activity activity = walkthrough.get();
        TextView counter = activity.findViewById(R.id.screen2).findViewById(R.id.step_counter_text);
        assertEquals("1/4", counter.getText().toString());
        for (int tap = 1; tap <= 3; tap++) {
            activity.findViewById(R.id.screen2).findViewById(R.id.next_button).performClick();
        }
        assertEquals("4/4", counter.getText().toString());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.screen2).findViewById(R.id.next_button).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("EXTRA_KEY_SHOW_COACH_MARK_IN_ASSET_LIST", true));
    }
}
