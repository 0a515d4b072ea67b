package com.talnero.helpdesk.ui.user.ticket.activity;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import helpdeskserver.HelpdeskServer;
import httpclient.HttpClient;
import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.common.business.data.model.Portal;

/** The requester's edit form refuses what a business rule of the form blocks. */
@RunWith(RobolectricTestRunner.class)
public class TicketFormJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static EditText input(FragmentActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.vg_form_fields)).getChildAt(index).findViewById(R.id.search_input);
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
