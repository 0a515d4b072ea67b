package com.talnero.helpdesk.ui.user.ticket.activity;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import helpdeskserver.HelpdeskServer;
import httpclient.HttpClient;
import newticket.SyncIntentFactory;
import talnero.libraries.user.data.model.user.User;
import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.common.business.data.model.Portal;

/** Home's new ticket: the agent fills the ticket form and creates the ticket on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TicketCreateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static FormFieldView field(Activity activity, int index) {
        return (FormFieldView) ((ViewGroup) activity.findViewById(R.id.vg_form_fields)).getChildAt(index);
    }

    private static void type(Activity activity, int index, String text) {
        EditText input = field(activity, index).findViewById(R.id.search_input);
        input.setText(text);
    }

    @Test
    public void theAgentCreatesATicketWithALookupValueAndAnAttachmentOnceTheRequiredFieldsAreFilled() throws Exception {
        SeededAgent.signIntoApp(context);
        FragmentActivity activity = Robolectric.buildActivity(TicketCreateEditActivity.class,
                SyncIntentFactory.create(context, null, false)).setup().get();
        ViewGroup fields = activity.findViewById(R.id.vg_form_fields);
        await(() -> fields.getChildCount() == 7);

        // requester, subject, status, priority, category, description, asset tag
        String subject = "Printer on floor 3 jams " + System.nanoTime();
        type(activity, 0, "requester@example.com");
        type(activity, 1, subject);
        field(activity, 4).findViewById(R.id.value).performClick();
        FragmentManager fragments = activity.getSupportFragmentManager().findFragmentById(R.id.fl_root).getChildFragmentManager();
        fragments.executePendingTransactions();
        OptionChooserBottomSheetDialogFragment chooser =
                (OptionChooserBottomSheetDialogFragment) fragments.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        ListView options = (ListView) ((ViewGroup) chooser.getView()).getChildAt(1);
        options.performItemClick(options, 2, 2);
        assertEquals("Network", ((TextView) field(activity, 4).findViewById(R.id.value)).getText().toString());

        File file = File.createTempFile("screenshot", ".png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        activity.findViewById(R.id.btn_add_attachment).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The description is required: nothing is sent, the field shows the error.
        activity.findViewById(R.id.btn_form_submit).performClick();
        TextView descriptionError = field(activity, 5).findViewById(R.id.fieldHeader);
        assertEquals(View.VISIBLE, descriptionError.getVisibility());
        assertEquals(0, ticketsNamed(subject).size());

        type(activity, 5, "Paper jams on every page.");
        activity.findViewById(R.id.btn_form_submit).performClick();
        await(activity::isFinishing);
        assertTrue(shadow.getResultIntent().getBooleanExtra("EXTRA_KEY_IS_TICKET_CREATED_SUCCESSFULLY", false));

        JsonObject created = ticketsNamed(subject).get(0).getAsJsonObject();
        JsonObject detail = get("/api/_/tickets/" + created.get("id").getAsLong()).getAsJsonObject("ticket");
        assertEquals("Network", detail.getAsJsonObject("custom_fields").get("category").getAsString());
        assertEquals(file.getName(), detail.getAsJsonArray("attachments").get(0).getAsString());
        assertTrue(detail.get("description").getAsString().contains("Paper jams on every page."));
        assertFalse(descriptionError.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theDetailPagesEditOfPropertiesChangesOnlyThePropertyTheAgentChanged() throws Exception {
        SeededAgent.signIntoApp(context);
        Intent edit = TicketCreateEditActivity.createIntent(context, "2", Portal.AGENT_PORTAL, TicketType.INCIDENT, null,
                null, null, new ArrayList<>(), null, false, null, new ArrayList<>(), null, null);
        FragmentActivity activity = Robolectric.buildActivity(TicketCreateEditActivity.class, edit).setup().get();
        ViewGroup fields = activity.findViewById(R.id.vg_form_fields);
        await(() -> fields.getChildCount() == 7);
        String subjectBefore = get("/api/_/tickets/2").getAsJsonObject("ticket").get("subject").getAsString();

        field(activity, 3).findViewById(R.id.value).performClick();
        FragmentManager fragments = activity.getSupportFragmentManager().findFragmentById(R.id.fl_root).getChildFragmentManager();
        fragments.executePendingTransactions();
        ListView options = (ListView) ((ViewGroup) fragments.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER").getView()).getChildAt(1);
        options.performItemClick(options, 4, 4);
        activity.findViewById(R.id.btn_form_submit).performClick();
        await(activity::isFinishing);

        JsonObject ticket = get("/api/_/tickets/2").getAsJsonObject("ticket");
        assertEquals(4, ticket.get("priority").getAsInt());
        assertEquals(subjectBefore, ticket.get("subject").getAsString());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("EXTRA_KEY_IS_TICKET_EDITED_SUCCESSFULLY", false));
    }

    @Test
    public void aRequesterCreatesATicketFromTheRequestersForm() throws Exception {
        SeededAgent.signIntoApp(context, "requester@example.com", "requester-secret", User.UserType.REQUESTER);
        FragmentActivity activity = Robolectric.buildActivity(TicketCreateEditActivity.class,
                SyncIntentFactory.create(context, null, true)).setup().get();
        ViewGroup fields = activity.findViewById(R.id.vg_form_fields);
        await(() -> fields.getChildCount() == 3);

        // subject, category, description
        String subject = "VPN drops every hour " + System.nanoTime();
        type(activity, 0, subject);
        type(activity, 2, "Since Monday.");
        activity.findViewById(R.id.btn_form_submit).performClick();
        await(activity::isFinishing);

        assertEquals(1, ticketsNamed(subject).size());
    }

    private static com.google.gson.JsonArray ticketsNamed(String subject) throws Exception {
        return get("/api/_/tickets?filter=all_tickets&query=" + Uri.encode(subject)).getAsJsonArray("tickets");
    }

    private static JsonObject get(String path) throws Exception {
        HttpClient http = new HttpClient();
        String domain = HelpdeskServer.domain();
        JsonObject login = http.post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=agent@example.com&password=agent-secret", "application/x-www-form-urlencoded", false, JsonObject.class);
        Map<String, String> headers = Collections.singletonMap("Authorization", "Token token=" + login.get("auth_token").getAsString());
        return http.get("test", headers, "https://" + domain + path, false, JsonObject.class);
    }
}
