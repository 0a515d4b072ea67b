package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSEditableWebView;
import com.talnero.helpdesk.ui.user.change.activity.ChangePlanEditActivity;
import com.talnero.helpdesk.ui.user.change.activity.ChangePlanningActivity;

import changemodel.ChangePlanItem;
import helpdeskserver.HelpdeskServer;
import planning.ChangePlanning;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A change's planning, one plan edited on its edit screen, as the seeded agent on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePlanEditTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPlanEditedFromThePlanningIsSavedAndShownThere() throws Exception {
        HelpdeskServer.reset();
        try {
            ChangeScreens.signIn(context);
            ChangePlanning planning = new ChangePlanning(Collections.singletonList(
                    new ChangePlanItem("reason_for_change", "Reason for change", "<p>Batteries no longer hold a charge.</p>", false)));
            Activity planningScreen = Robolectric.buildActivity(ChangePlanningActivity.class,
                    ChangePlanningActivity.createIntent(context, "21", planning)).setup().get();
            planningScreen.findViewById(R.id.btn_edit_plan).performClick();
            Intent edit = shadowOf(planningScreen).getNextStartedActivity();

            Activity screen = Robolectric.buildActivity(ChangePlanEditActivity.class, edit).setup().get();
            ((FSEditableWebView) screen.findViewById(R.id.wv_description)).setContent("<p>Two cells swelled.</p>");
            screen.findViewById(R.id.btn_done).performClick();
            await(screen::isFinishing);

            shadowOf(planningScreen).receiveResult(edit, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
            await(() -> texts(planningScreen.findViewById(R.id.vg_plan_sections)).contains("Two cells swelled."));
        } finally {
            HelpdeskServer.reset();
        }
    }
}
