/*
 * Signs the agent in before each test, then opens each screen the way its settings row does.
 * fromSettings builds the settings screen, waits for it to load, checks the row is visible, taps
 * it and returns the screen that opened. The tests check that a notification preference switched
 * on reads back on fresh screens. They also cover the support form's empty-message error and sent
 * toast, the about screen's version and helpdesk domain, and the account list of the manage
 * accounts screen, which is built directly.
 */
package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.settings.activity.ManageAccountsActivity;
import com.talnero.helpdesk.ui.user.settings.activity.NotificationSettingsActivity;
import com.talnero.helpdesk.ui.user.settings.activity.SettingsAboutUsScreen;
import com.talnero.helpdesk.ui.user.settings.activity.SettingsDetailActivity;
import com.talnero.helpdesk.ui.user.settings.activity.SupportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import helpdeskserver.HelpdeskServer;

/** The screens the settings screen opens from its rows, as the seeded agent, against the server stand-in; manage accounts, which no screen opens, directly. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        SignInTest.signInAgent();
    }

    /**
     * Returns the switch whose text equals the type, or null when none does; the callers' waits
     * read null as not loaded yet. Every row is cast to Switch.
     */
    private static Switch preference(Activity activity, String type) {
        LinearLayout rows = activity.findViewById(R.id.ll_notification_settings);
        for (int i = 0; i < rows.getChildCount(); i++) {
            Switch row = (Switch) rows.getChildAt(i);
            if (type.contentEquals(row.getText())) {
                return row;
            }
        }
        return null;
    }

    /** Opens the settings screen, taps its row, and starts the screen the row opens. */
    private <A extends Activity> A fromSettings(int row, Class<A> screen) throws Exception {
        SettingsDetailActivity settings = Robolectric.buildActivity(SettingsDetailActivity.class, SettingsDetailActivity.getStartIntent(context)).setup().get();
        // A non-empty home page name marks the settings as loaded.
        SeededAgent.await(() -> ((TextView) settings.findViewById(R.id.tv_settings_home_name)).length() > 0);
        assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility());
        settings.findViewById(row).performClick();
        return SeededAgent.opened(settings, screen);
    }

    @Test
    public void aNotificationPreferenceChangedIsKeptByTheNotificationService() throws Exception {
        Activity first = fromSettings(R.id.vg_notification, NotificationSettingsActivity.class);
        // Waiting for the note-added switch means the list has loaded, so both switches are read
        // from that load.
        SeededAgent.await(() -> preference(first, "ticket_note_added") != null);
        assertTrue(preference(first, "ticket_assigned").isChecked());
        assertFalse(preference(first, "ticket_note_added").isChecked());
        // setChecked fires the switch's change listener, as a tap would.
        preference(first, "ticket_note_added").setChecked(true);

        // Each outer retry builds a fresh screen and waits for its rows. The check passes only
        // once a fresh screen shows the switch on, so the change was kept and read back.
        SeededAgent.await(() -> {
            Activity again = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
            try {
                SeededAgent.await(() -> preference(again, "ticket_note_added") != null);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return preference(again, "ticket_note_added").isChecked();
        });
    }

    @Test
    public void feedbackIsSentToTheSupportDesk() throws Exception {
        // The support domain is set as a system property before the screen is built.
        System.setProperty("helpdesk.support.domain", HelpdeskServer.domain());
        Activity activity = fromSettings(R.id.tv_settings_support, SupportActivity.class);
        activity.findViewById(R.id.btn_support_send).performClick();
        // Sending an empty message shows the required-message error.
        assertEquals(context.getString(R.string.support_message_required), ((TextView) activity.findViewById(R.id.tv_support_error)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_support_message)).setText("The ticket list loads slowly");
        activity.findViewById(R.id.btn_support_send).performClick();
        // The screen finishing marks the send as done, and the toast is read after that.
        SeededAgent.await(activity::isFinishing);
        assertEquals(context.getString(R.string.support_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndTheHelpdesk() throws Exception {
        Activity activity = fromSettings(R.id.tvAboutUs, SettingsAboutUsScreen.class);
        // The whole version text is compared exactly.
        assertEquals("Version 169", ((TextView) activity.findViewById(R.id.tv_about_version)).getText().toString());
        String helpdesk = ((TextView) activity.findViewById(R.id.tv_about_helpdesk)).getText().toString();
        assertTrue(helpdesk, helpdesk.endsWith(HelpdeskServer.domain()));
    }

    @Test
    public void manageAccountsListsTheSignedInAccounts() throws Exception {
        Activity activity = Robolectric.buildActivity(ManageAccountsActivity.class, ManageAccountsActivity.getStartIntent(context)).setup().get();
        LinearLayout rows = activity.findViewById(R.id.ll_accounts);
        // One signed-in account is expected, so exactly one row.
        SeededAgent.await(() -> rows.getChildCount() == 1);
        String account = ((TextView) rows.getChildAt(0)).getText().toString();
        assertTrue(account, account.startsWith("agent@example.com"));
    }
}
