package com.talnero.helpdesk.ui.user.ticket.activity;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.common.view.FSOptionTokenCompleteTextView;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import helpdeskserver.HelpdeskServer;
import filter.AssetFilter;
import httpclient.HttpClient;
import newticket.SyncIntentFactory;
import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.common.business.data.model.Portal;

/** The ticket form's jobs besides the agent's create and edit: the requester's edit, lookups, attachments. */
@RunWith(RobolectricTestRunner.class)
public class TicketFormJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static EditText input(FragmentActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.vg_form_fields)).getChildAt(index).findViewById(R.id.search_input);
    }

    @Test
    public void aRequesterEditsTheSubjectOfTheirTicketThroughTheRequestersEditForm() throws Exception {
        SignInTest.submitCredentials(SignInTest.submitDomain(HelpdeskServer.domain()), "requester@example.com", "requester-secret");
        SignInTest.awaitStartedFromApp();
        String before = ticket(3).get("subject").getAsString();
        Intent edit = TicketCreateEditActivity.createIntent(context, "3", Portal.REQUESTER_PORTAL, TicketType.INCIDENT, null,
                null, null, new ArrayList<>(), null, false, null, new ArrayList<>(), null, null);
        FragmentActivity activity = Robolectric.buildActivity(TicketCreateEditActivity.class, edit).setup().get();
        ViewGroup fields = activity.findViewById(R.id.vg_form_fields);
        await(() -> fields.getChildCount() == 3);
        assertEquals(before, input(activity, 0).getText().toString());

        String subject = "VPN access drops hourly " + System.nanoTime();
        input(activity, 0).setText(subject);
        activity.findViewById(R.id.btn_form_submit).performClick();
        await(activity::isFinishing);

        assertEquals(subject, ticket(3).get("subject").getAsString());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("EXTRA_KEY_IS_TICKET_EDITED_SUCCESSFULLY", false));
    }

    @Test
    public void aBusinessRuleOfTheRequestersEditFormBlocksTheEditWithItsMessage() throws Exception {
        SignInTest.submitCredentials(SignInTest.submitDomain(HelpdeskServer.domain()), "requester@example.com", "requester-secret");
        SignInTest.awaitStartedFromApp();
        String before = ticket(6).get("subject").getAsString();
        Intent edit = TicketCreateEditActivity.createIntent(context, "6", Portal.REQUESTER_PORTAL, TicketType.INCIDENT, null,
                null, null, new ArrayList<>(), null, false, null, new ArrayList<>(), null, null);
        FragmentActivity activity = Robolectric.buildActivity(TicketCreateEditActivity.class, edit).setup().get();
        ViewGroup fields = activity.findViewById(R.id.vg_form_fields);
        await(() -> fields.getChildCount() == 3);

        // The seeded rule: a ticket of the Access category can't be edited here.
        input(activity, 0).setText(before + " (edited)");
        fields.getChildAt(1).findViewById(R.id.value).performClick();
        FragmentManager fragments = activity.getSupportFragmentManager().findFragmentById(R.id.fl_root).getChildFragmentManager();
        fragments.executePendingTransactions();
        ListView options = (ListView) ((ViewGroup) fragments.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER").getView()).getChildAt(1);
        options.performItemClick(options, 3, 3);
        activity.findViewById(R.id.btn_form_submit).performClick();

        TextView message = activity.findViewById(R.id.tv_form_message);
        assertEquals("Access requests are raised from the service catalog", message.getText().toString());
        assertFalse(activity.isFinishing());
        assertEquals(before, ticket(6).get("subject").getAsString());
    }

    @Test
    public void theAgentPicksALookupValueFromTheChoicesTheServerFindsForTheTypedText() throws Exception {
        SeededAgent.signIntoApp(context);
        FragmentActivity activity = Robolectric.buildActivity(TicketCreateEditActivity.class,
                SyncIntentFactory.create(context, null, false)).setup().get();
        ViewGroup fields = activity.findViewById(R.id.vg_form_fields);
        await(() -> fields.getChildCount() == 7);

        // requester, subject, status, priority, category, description, asset tag (a lookup)
        FSOptionTokenCompleteTextView lookup = tokenInput(fields.getChildAt(6));
        lookup.requestFocus();
        lookup.setSelection(lookup.getText().length());
        lookup.getText().append("lap");
        await(() -> lookup.getAdapter() != null && lookup.getAdapter().getCount() == 2);
        // The pick from the suggestions (the dropdown's own click is the library's).
        lookup.addObject((AssetFilter) lookup.getAdapter().getItem(1));
        await(() -> !lookup.getObjects().isEmpty());
        assertEquals("LAPTOP-0077", lookup.getObjects().get(0).getLabel());

        String subject = "Laptop fan noise " + System.nanoTime();
        input(activity, 0).setText("requester@example.com");
        input(activity, 1).setText(subject);
        input(activity, 5).setText("Loud since the update.");
        activity.findViewById(R.id.btn_form_submit).performClick();
        await(activity::isFinishing);

        JsonObject created = ticketNamed(subject);
        assertEquals("502", created.getAsJsonObject("custom_fields").get("asset_tag").getAsString());
    }

    private static FSOptionTokenCompleteTextView tokenInput(View view) {
        if (view instanceof FSOptionTokenCompleteTextView) {
            return (FSOptionTokenCompleteTextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            FSOptionTokenCompleteTextView found = tokenInput(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonObject ticketNamed(String subject) throws Exception {
        long id = get("/api/_/tickets?filter=all_tickets&query=" + Uri.encode(subject)).getAsJsonArray("tickets")
                .get(0).getAsJsonObject().get("id").getAsLong();
        return ticket(id);
    }

    private static JsonObject ticket(long id) throws Exception {
        return get("/api/_/tickets/" + id).getAsJsonObject("ticket");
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
