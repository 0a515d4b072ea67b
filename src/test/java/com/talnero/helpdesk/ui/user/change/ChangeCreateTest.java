package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.change.activity.ChangeCreateEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import androidx.room.Room;

import com.talnero.helpdesk.app.database.TalneRoDatabase;

import helpdeskserver.HelpdeskServer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.model.UserAccountInfo;
import talnero.libraries.user.data.model.account.AccountDetail;
import talnero.libraries.user.data.model.user.UserDetail;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;
import httpclient.HttpClient;

/** The new-change form with a template applied, as the seeded agent on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCreateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTemplateFillsTheFormAndAnEmptiedRequiredSubjectKeepsTheChangeFromBeingSent() throws Exception {
        ChangeScreens.signIn(context);
        withUserDetail();
        Activity activity = Robolectric.buildActivity(ChangeCreateEditActivity.class,
                ChangeCreateEditActivity.newCreateIntent(context)).setup().get();
        ViewGroup fields = activity.findViewById(R.id.vg_form_field_holder);
        await(() -> fields.getChildCount() == 9);

        activity.findViewById(R.id.vg_select_a_template).performClick();
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        fragments.executePendingTransactions();
        DialogFragment chooser = (DialogFragment) fragments.findFragmentByTag("FRAGMENT_TAG_TEMPLATE_CHOOSER");
        await(() -> chooser.getView() != null && row(chooser.getView(), "Standard hardware swap") != null);
        row(chooser.getView(), "Standard hardware swap").performClick();
        TextView template = activity.findViewById(R.id.tv_template_field);
        await(() -> "Standard hardware swap".equals(template.getText().toString()) && fields.getChildCount() == 9);
        EditText subject = fields.getChildAt(0).findViewById(R.id.search_input);
        await(() -> "Hardware swap".equals(subject.getText().toString()));

        // The subject is required: an emptied subject sends nothing.
        subject.setText("");
        activity.findViewById(R.id.bt_done_changes_create_edit).performClick();
        assertTrue(ChangeScreens.texts(fields.getChildAt(0)).contains("Subject is required"));
        assertEquals(0, search("Swap the core switch").size());
    }

    /** The row of the chooser that shows the text, or null. */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return view instanceof androidx.recyclerview.widget.RecyclerView ? ((ViewGroup) view).getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    /** The account details Home loads after sign-in: the form's date fields read the agent's time format from them. */
    private void withUserDetail() throws Exception {
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db").build();
        UserRepositoryImpl users = new UserRepositoryImpl(database.userDao());
        UserEntity agent = (UserEntity) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> users.getCurrentUserEntity(c));
        if (agent.userAccountInfo == null) {
            agent.userAccountInfo = new UserAccountInfo(null, null);
        }
        agent.userAccountInfo.setUser(new UserDetail("101", "Agent", "agent@example.com", "en", "UTC"));
        agent.userAccountInfo.setAccountDetail(new AccountDetail("1", "Helpdesk", "Pro", "$", "dd/MM/yyyy"));
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> users.updateUserEntity(agent, c));
        database.close();
    }

    private static JsonArray search(String term) throws Exception {
        HttpClient http = new HttpClient();
        String domain = HelpdeskServer.domain();
        JsonObject login = http.post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=agent@example.com&password=agent-secret", "application/x-www-form-urlencoded", false, JsonObject.class);
        Map<String, String> headers = Collections.singletonMap("Authorization", "Token token=" + login.get("auth_token").getAsString());
        JsonObject found = http.get("test", headers, "https://" + domain + "/api/_/changes/search?term=" + term.replace(" ", "%20"), false, JsonObject.class);
        return found.getAsJsonArray("results");
    }
}
