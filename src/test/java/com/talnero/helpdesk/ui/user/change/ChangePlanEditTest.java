package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;

import android.app.Activity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSEditableWebView;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.change.activity.ChangeCreateEditActivity;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.change.activity.ChangePlanEditActivity;
import com.talnero.helpdesk.ui.user.change.activity.ChangePlanningActivity;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A change's planning, reached from its page through the edit form, one plan edited on its edit screen, as the seeded agent on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePlanEditTest {

    @Test
    public void aPlanEditedFromTheEditFormsPlanningShowsOnThePage() throws Exception {
        HelpdeskServer.reset();
        try {
            ChangeDetailActivity page = ChangeScreens.openChange("Replace laptop batteries");
            await(() -> texts(page.getWindow().getDecorView()).contains("Batteries no longer hold a charge."));
            page.findViewById(R.id.edit_properties_tv).performClick();
            Activity form = SeededAgent.opened(page, ChangeCreateEditActivity.class);
            await(() -> texts(form.findViewById(R.id.recycler_view)).contains("Planning"));
            ChangeScreens.row(form.findViewById(R.id.recycler_view), "Planning").performClick();

            Activity planning = SeededAgent.opened(form, ChangePlanningActivity.class);
            planning.findViewById(R.id.btn_edit_plan).performClick();
            Activity edit = SeededAgent.opened(planning, ChangePlanEditActivity.class);
            ((FSEditableWebView) edit.findViewById(R.id.wv_description)).setContent("<p>Two cells swelled.</p>");
            edit.findViewById(R.id.btn_done).performClick();
            await(edit::isFinishing);
            ChangeScreens.returnTo(planning, edit);
            await(() -> texts(planning.findViewById(R.id.vg_plan_sections)).contains("Two cells swelled."));
            planning.onBackPressed();
            ChangeScreens.returnTo(form, planning);

            form.findViewById(R.id.bt_done_changes_create_edit).performClick();
            await(form::isFinishing);
            ChangeScreens.returnTo(page, form);
            await(() -> texts(page.getWindow().getDecorView()).contains("Two cells swelled."));
        } finally {
            HelpdeskServer.reset();
        }
    }
}
