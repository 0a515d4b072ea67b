/*
 * Checks ChangeApi's change endpoints against the helpdesk server at HelpdeskServer.domain().
 * setUp signs in by posting the credential form straight to the login endpoint, stores the
 * returned auth_token as the current user in a fresh in-memory database, and hands that repository
 * to ChangeApi so its requests carry the token. Each test blocks on the Rx result: one creates a
 * change from template 7, plans it, maps a maintenance window and reads the detail back; the other
 * checks that a save with an empty required subject is refused.
 */
package com.talnero.helpdesk.data.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.change.model.ChangePropertiesResponse;
import com.talnero.helpdesk.domain.change.model.Change;
import com.talnero.helpdesk.domain.change.model.ChangeFieldProperty;
import com.talnero.helpdesk.domain.change.model.ChangeListResponse;
import com.talnero.helpdesk.domain.change.model.ChangeUpdateResult;
import com.talnero.helpdesk.domain.change.model.ItilChangeHolder;
import com.talnero.helpdesk.domain.change.model.PlanUpdateResponse;

import legacyhttp.HttpClient;
import helpdeskserver.HelpdeskServer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
import talnero.libraries.user.data.model.user.User;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** The change endpoints, as ChangeApi calls them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangeApiTest {
    /**
     * Also written into the stored User, so ChangeApi's requests reach the host that issued the
     * token.
     */
    private final String domain = HelpdeskServer.domain();
    private TalneRoDatabase database;
    private ChangeApi api;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        database = Room.inMemoryDatabaseBuilder(context, TalneRoDatabase.class).build();
        UserRepository users = new UserRepositoryImpl(database.userDao());
        // Signs in without the login interactor, posting the form-encoded credentials and parsing
        // the answer as JSON to read auth_token.
        JsonObject answer = new HttpClient().post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=agent@example.com&password=agent-secret", "application/x-www-form-urlencoded", false, JsonObject.class);
        User user = new User(domain, "agent@example.com", User.UserType.AGENT, answer.get("auth_token").getAsString(), false, false);
        // Blocks until the insert finishes, so the user exists before any ChangeApi call reads it.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> users.insertCurrentUser(user, c));
        // ChangeApi uses the same legacy HttpClient class as the login request above.
        api = new ChangeApi(users, new UserNotAvailableErrorHandler(), context, new HttpClient());
    }

    @After
    public void tearDown() {
        database.close();
    }

    private List<String> subjects(String filter) {
        List<String> subjects = new ArrayList<>();
        // Reads page 1 of the given filter only, so a change listed on a later page would be
        // missed.
        for (ItilChangeHolder holder : ((ChangeListResponse) api.changeList(filter, 1).single().blockingGet()).getChanges()) {
            subjects.add(holder.getChange().getSubject());
        }
        return subjects;
    }

    @Test
    public void changeFromATemplateIsListedPlannedAndGetsAWindow() {
        ChangePropertiesResponse form = api.getChangeCreateFormByApplyingGivenTemplate("7").single().blockingGet();
        List<FormFieldDomainModel> fields = new ArrayList<>();
        // Copies each template field's name, value and custom flag unchanged, so the created
        // change takes the template's values, such as the subject "Hardware swap".
        for (ChangeFieldProperty property : form.getChangeProperties()) {
            fields.add(new FormFieldDomainModel(property.getFieldName(), property.getValue(), property.isCustom()));
        }
        // The two null arguments are passed as they stand.
        ChangeUpdateResult created = api.createChange(fields, null, null).single().blockingGet();
        assertTrue(created.isSuccess());
        String id = created.getChange().getId();
        // The new change appears under the "my_open" filter with the template's subject.
        assertTrue(subjects("my_open").contains("Hardware swap"));

        // The plan is stored under type "rollout_plan" and returns "Rollout plan" as its title.
        PlanUpdateResponse plan = api.updatePlan(id, "rollout_plan", "<p>Swap one floor a day.</p>", null).single().blockingGet();
        assertEquals("Rollout plan", plan.getPlanningDetails().getTitle());
        api.mapMaintenanceWindowToChanges(Collections.singletonList("31"), id).completable().blockingAwait();

        // Reads the change back from the server, so both the plan text and the window id 31 must
        // have been saved, not just echoed.
        Change change = api.changeDetail(id).single().blockingGet().getChange();
        assertEquals("<p>Swap one floor a day.</p>", change.getPlans().get(0).getDescription());
        assertEquals(Collections.singletonList("31"), change.getMaintenanceWindowIds());
    }

    @Test
    public void savingWithoutRequiredFieldsIsRefusedWithTheirNames() {
        // A blank subject is sent for change 22; the server refuses it and the result lists the
        // missing field's message.
        ChangeUpdateResult result = api.updateChange("22", Collections.singletonList(new FormFieldDomainModel("subject", "", false))).single().blockingGet();
        assertFalse(result.isSuccess());
        assertEquals(Collections.singletonList("Subject is required"), result.getErrors().getFieldErrors());
    }
}
