package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.settings.activity.SettingsCustomDisplayFieldsActivity;
import com.talnero.helpdesk.ui.user.settings.activity.SettingsDetailActivity;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The settings screen and its list-fields screen, as the seeded agent signed in from the start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDetailTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row (clicks are taken one per main-looper turn), then picks the option with that label in the chooser it opens. */
    private static void choose(FragmentActivity activity, int row, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(row).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        ListView options = (ListView) ((ViewGroup) chooser.requireView()).getChildAt(1);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (label.equals(options.getAdapter().getItem(i))) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    private SettingsDetailActivity openSettings() throws InterruptedException {
        SettingsDetailActivity activity = Robolectric.buildActivity(SettingsDetailActivity.class, SettingsDetailActivity.getStartIntent(context)).setup().get();
        SeededAgent.await(() -> !text(activity, R.id.tv_settings_home_name).isEmpty()
                && activity.findViewById(R.id.fl_delegate_approvals_and_allow_requesters_in_approval).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void theHomePageAndThemeChosenAreReadBackAfterARestartAndDelegationShowsForTheAccount() throws Exception {
        SignInTest.signInAgent();
        SettingsDetailActivity activity = openSettings();
        assertEquals("To-do", text(activity, R.id.tv_settings_home_name));
        assertEquals("Avery Agent", text(activity, R.id.tvUserName));

        choose(activity, R.id.vg_settings_home_page, "Tickets");
        choose(activity, R.id.vg_settings_theme, "Light");
        assertEquals("Tickets", text(activity, R.id.tv_settings_home_name));

        SeededAgent.await(() -> {
            try {
                SettingsDetailActivity again = openSettings();
                return "Tickets".equals(text(again, R.id.tv_settings_home_name)) && "Light".equals(text(again, R.id.tv_settings_theme_name));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void theListFieldsChosenAreKept() throws Exception {
        SignInTest.signInAgent();
        SettingsCustomDisplayFieldsActivity activity = Robolectric.buildActivity(SettingsCustomDisplayFieldsActivity.class,
                SettingsCustomDisplayFieldsActivity.newIntent(context)).setup().get();
        LinearLayout firstTicketField = activity.findViewById(R.id.thirdSection).findViewById(R.id.firstFieldContainer);
        SeededAgent.await(() -> activity.findViewById(R.id.firstSection).getVisibility() == View.VISIBLE);
        assertEquals(0, firstTicketField.getChildCount());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(R.id.thirdSection).findViewById(R.id.customizeButton).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        ViewGroup sheet = (ViewGroup) activity.getSupportFragmentManager().getFragments().get(0).requireView();
        ViewGroup rows = (ViewGroup) sheet.getChildAt(1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof Button && ("Add " + context.getString(R.string.settings_custom_fields_status_label)).contentEquals(((Button) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
                break;
            }
        }
        sheet.findViewById(R.id.btn_fields_done).performClick();
        SeededAgent.await(() -> firstTicketField.getChildCount() == 1);

        SettingsCustomDisplayFieldsActivity again = Robolectric.buildActivity(SettingsCustomDisplayFieldsActivity.class).setup().get();
        SeededAgent.await(() -> ((ViewGroup) again.findViewById(R.id.thirdSection).findViewById(R.id.firstFieldContainer)).getChildCount() == 1);

        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        list.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TicketListFragment.newInstance(null)).commitNow();
        RecyclerView tickets = list.findViewById(R.id.ticket_list);
        SeededAgent.await(() -> {
            tickets.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            tickets.layout(0, 0, 480, 2000);
            return tickets.getChildCount() > 0;
        });
        String fields = ((TextView) tickets.getChildAt(0)).getText().toString().split("\n")[1];
        assertFalse("the status alone: " + fields, fields.isEmpty() || fields.contains("·"));
    }
}
