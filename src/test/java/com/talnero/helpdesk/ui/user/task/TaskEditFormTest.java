package com.talnero.helpdesk.ui.user.task;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.task.activity.TaskCreateEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import helpdeskserver.HelpdeskServer;
import httpclient.HttpClient;
import l3.Module;

/** A task's edit form: it starts on the task's values and sends what was changed. */
@RunWith(RobolectricTestRunner.class)
public class TaskEditFormTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theEditFormStartsOnTheTasksValuesAndSavesTheStatusPicked() throws Exception {
        HelpdeskServer.reset();
        SeededAgent.signIntoApp(context);
        TaskCreateEditActivity form = Robolectric.buildActivity(TaskCreateEditActivity.class,
                TaskCreateEditActivity.newEditIntent(context, Module.TICKETS, "1", "1001", "1")).setup().get();
        ViewGroup holder = form.findViewById(R.id.form_field_holder);
        View done = form.findViewById(R.id.btn_done);
        await(() -> holder.getChildCount() == 3 && done.getVisibility() == View.VISIBLE);
        assertEquals("Order a replacement battery", ((EditText) holder.getChildAt(0).findViewById(R.id.search_input)).getText().toString());

        holder.getChildAt(2).findViewById(R.id.value).performClick();
        FragmentManager fragments = form.getSupportFragmentManager();
        fragments.executePendingTransactions();
        ListView options = (ListView) ((ViewGroup) fragments.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER").getView()).getChildAt(1);
        options.performItemClick(options, 1, 1);
        done.performClick();
        await(form::isFinishing);

        assertFalse(shadowOf(form).getResultIntent().getBooleanExtra("EXTRA_KEY_IS_TASK_CREATE", true));
        JsonObject task = task("1001");
        assertEquals(2, task.get("status").getAsInt());
        assertEquals("Order a replacement battery", task.get("title").getAsString());
        HelpdeskServer.reset();
    }

    private static JsonObject task(String id) throws Exception {
        HttpClient http = new HttpClient();
        String domain = HelpdeskServer.domain();
        JsonObject login = http.post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=agent@example.com&password=agent-secret", "application/x-www-form-urlencoded", false, JsonObject.class);
        JsonObject tasks = http.get("test", Collections.singletonMap("Authorization", "Token token=" + login.get("auth_token").getAsString()),
                "https://" + domain + "/api/_/tickets/1/tasks", false, JsonObject.class);
        for (JsonElement task : tasks.getAsJsonArray("tasks")) {
            if (task.getAsJsonObject().get("id").getAsString().equals(id)) {
                return task.getAsJsonObject();
            }
        }
        return null;
    }
}
