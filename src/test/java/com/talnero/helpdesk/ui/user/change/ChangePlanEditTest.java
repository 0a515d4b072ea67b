/*
 * Tests a change's planning by way of its edit form: editForm opens the form from the page and
 * waits until it lists Planning, and attach hands a temporary file back through the attach
 * button's picker result. The first test writes a first plan on the plan edit screen and follows
 * it back through planning, the form and the page; the other two attach a file on the form or on
 * the plan edit screen and read the change from HelpdeskServer to find the file's name stored with
 * the change or with its first plan. Each test resets the server before and after.
 */
package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSEditableWebView;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.change.activity.ChangeCreateEditActivity;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.change.activity.ChangePlanEditActivity;
import com.talnero.helpdesk.ui.user.change.activity.ChangePlanningActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateTest;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * A change's planning, reached from its page through the edit form, one plan written on its edit screen, as the seeded
 * agent on the server stand-in: a change with no plans yet offers each plan kind; a file attached on the edit form is saved with the change,
 * and one attached on a plan's edit screen with the plan.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePlanEditTest {

    /** The edit form opened from the change's page, once it lists its Planning section. */
    private static Activity editForm(ChangeDetailActivity page) throws Exception {
        page.findViewById(R.id.edit_properties_tv).performClick();
        Activity form = SeededAgent.opened(page, ChangeCreateEditActivity.class);
        // The form's rows load after it starts; waiting for Planning lets callers find that row
        // with ChangeScreens.row.
        await(() -> texts(form.findViewById(R.id.recycler_view)).contains("Planning"));
        return form;
    }

    /** A new file picked through the screen's attach button, handed back as the device's picker would. */
    private static File attach(Activity screen, String prefix) throws Exception {
        // createTempFile inserts a unique part between prefix and suffix, so tests compare against
        // this file's own name rather than the prefix.
        File file = File.createTempFile(prefix, ".txt");
        // Gives the picked file some content so it is not empty.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        screen.findViewById(R.id.btn_add_attachment).performClick();
        // The picker's own intent is passed to receiveResult so the result is routed to this
        // request.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Hands back the file's file URI as the picked item, the way a document picker returns a
        // selection.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    @Test
    public void aFirstPlanWrittenFromTheEditFormsPlanningShowsOnThePage() throws Exception {
        HelpdeskServer.reset();
        try {
            ChangeDetailActivity page = ChangeScreens.openChange("Upgrade office suite");
            Activity form = editForm(page);
            ChangeScreens.row(form.findViewById(R.id.recycler_view), "Planning").performClick();

            // The form started planning, so the form is the host whose started intents are read.
            Activity planning = SeededAgent.opened(form, ChangePlanningActivity.class);
            // With no plans yet, the planning screen offers all four plan kinds.
            assertTrue(texts(planning.findViewById(R.id.vg_plan_sections)).containsAll(List.of("Reason for change", "Impact", "Rollout plan", "Backout plan")));
            planning.findViewById(R.id.btn_edit_plan).performClick();
            Activity edit = SeededAgent.opened(planning, ChangePlanEditActivity.class);
            // Nothing written yet: Done waits; a link in the description opens outside the editor.
            assertFalse(edit.findViewById(R.id.btn_done).isEnabled());
            WebView editor = edit.findViewById(R.id.wv_description);
            // True means the editor did not load the link itself; the ACTION_VIEW start checked
            // next is where the link went.
            assertTrue(shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "https://example.com/runbook"));
            assertEquals(Intent.ACTION_VIEW, shadowOf(edit).getNextStartedActivity().getAction());
            ((FSEditableWebView) edit.findViewById(R.id.wv_description)).setContent("<p>Staff asked for the new release.</p>");
            edit.findViewById(R.id.btn_done).performClick();
            await(edit::isFinishing);
            // Control returns to planning, which must then show the written text.
            ChangeScreens.returnTo(planning, edit);
            await(() -> texts(planning.findViewById(R.id.vg_plan_sections)).contains("Staff asked for the new release."));
            planning.onBackPressed();
            ChangeScreens.returnTo(form, planning);

            // Saving the form returns control to the page, which must then show the plan's text.
            form.findViewById(R.id.bt_done_changes_create_edit).performClick();
            await(form::isFinishing);
            ChangeScreens.returnTo(page, form);
            // The whole window's texts are searched, so the check does not depend on which of the
            // page's views holds the plan text.
            await(() -> texts(page.getWindow().getDecorView()).contains("Staff asked for the new release."));
        } finally {
            HelpdeskServer.reset();
        }
    }

    @Test
    public void aFileAttachedOnTheEditFormIsSavedWithTheChange() throws Exception {
        HelpdeskServer.reset();
        try {
            ChangeDetailActivity page = ChangeScreens.openChange("Upgrade office suite");
            Activity form = editForm(page);
            File file = attach(form, "rollout");

            form.findViewById(R.id.bt_done_changes_create_edit).performClick();
            await(form::isFinishing);
            // After the form finishes, the change is read back from /api/_/changes/22; its first
            // attachment must carry the temp file's name.
            assertEquals(file.getName(), TicketCreateTest.get("/api/_/changes/22").getAsJsonObject("itil_change")
                    .getAsJsonArray("attachments").get(0).getAsJsonObject().get("name").getAsString());
        } finally {
            HelpdeskServer.reset();
        }
    }

    @Test
    public void aFileAttachedOnThePlanEditScreenIsSavedWithThePlan() throws Exception {
        HelpdeskServer.reset();
        try {
            ChangeDetailActivity page = ChangeScreens.openChange("Upgrade office suite");
            Activity form = editForm(page);
            ChangeScreens.row(form.findViewById(R.id.recycler_view), "Planning").performClick();
            Activity planning = SeededAgent.opened(form, ChangePlanningActivity.class);
            planning.findViewById(R.id.btn_edit_plan).performClick();
            Activity edit = SeededAgent.opened(planning, ChangePlanEditActivity.class);
            // Done stays disabled while nothing is written, so the description is set below before
            // Done is pressed.
            File file = attach(edit, "backout");

            ((FSEditableWebView) edit.findViewById(R.id.wv_description)).setContent("<p>Restore the old release.</p>");
            edit.findViewById(R.id.btn_done).performClick();
            await(edit::isFinishing);
            // The file must appear under the first plan's attachments, not under the change's own.
            assertEquals(file.getName(), TicketCreateTest.get("/api/_/changes/22").getAsJsonObject("itil_change").getAsJsonArray("plans")
                    .get(0).getAsJsonObject().getAsJsonArray("attachments").get(0).getAsJsonObject().get("name").getAsString());
        } finally {
            HelpdeskServer.reset();
        }
    }
}
