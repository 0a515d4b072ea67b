/*
 * Drives the settings screen and the list-fields screen under Robolectric with the agent signed
 * in. The helpers read a text view, pick an option from the chooser a row opens, wait for settings
 * to load, count and add a section's fields, and lay out a Home list. The first test checks that
 * the chosen home page and dark theme read back on a fresh settings screen and from the launcher.
 * The second checks that delegation hides when the stored features lack it, and the third that
 * chosen list fields persist and change the ticket, change and asset rows. The global night mode
 * is shared across tests, so the theme test restores it.
 */
package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.settings.activity.SettingsCustomDisplayFieldsActivity;
import com.talnero.helpdesk.ui.user.settings.activity.SettingsDetailActivity;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;

import helpdeskserver.HelpdeskServer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import screen.SplashScreen;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The settings screen and its list-fields screen, as the seeded agent signed in from the start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDetailTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Casts the view to TextView, so an id that is missing or not a text view fails here with an
     * exception.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row (clicks are taken one per main-looper turn), then picks the option with that label in the chooser it opens. */
    public static void choose(FragmentActivity activity, int row, String label) {
        // Idling first runs any queued main-looper work, so the row's click is taken rather than
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(row).performClick();
        // Running pending transactions shows the dialog now, so the tag lookup below finds it.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        // The option list is taken as the second child of the dialog's root view, so a change to
        // that layout breaks this lookup.
        ListView options = (ListView) ((ViewGroup) chooser.requireView()).getChildAt(1);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (label.equals(options.getAdapter().getItem(i))) {
                // The item is clicked with a null view and with i as both position and id.
                options.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no option equals the label exactly.
        throw new AssertionError("no option " + label);
    }

    private SettingsDetailActivity openSettings() throws InterruptedException {
        return loaded(Robolectric.buildActivity(SettingsDetailActivity.class, SettingsDetailActivity.getStartIntent(context)).setup().get());
    }

    /** Waits until the screen shows the settings and the delegation row the account's features allow. */
    private static SettingsDetailActivity loaded(SettingsDetailActivity activity) throws InterruptedException {
        // Loading counts as done only when the home page name is non-empty and the delegation row
        // is visible, so this helper suits only accounts whose features allow delegation.
        SeededAgent.await(() -> !text(activity, R.id.tv_settings_home_name).isEmpty()
                && activity.findViewById(R.id.fl_delegate_approvals_and_allow_requesters_in_approval).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * AppCompat recreates the open screens at a night mode switch, and those that earlier tests left open would run
     * outside their test: it forgets them all (the screens opened after the switch take the new mode).
     */
    private static void forgetEarlierScreens() throws ReflectiveOperationException {
        // This reads AppCompat's private static field by name, so a renamed field fails with
        // NoSuchFieldException.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    @Test
    public void theHomePageAndDarkThemeChosenAreReadBackAndTakeEffectAfterARestartAndDelegationShowsForTheAccount() throws Exception {
        HelpdeskServer.reset();
        SettingsDetailActivity activity = loaded(SeededAgent.openFromMore(SeededAgent.openHome(SignInTest.signInAgent()), "Settings", SettingsDetailActivity.class));
        assertEquals("To-do", text(activity, R.id.tv_settings_home_name));
        assertEquals("Avery Agent", text(activity, R.id.tvUserName));
        // sound and vibration belong to the notification channel: the row opens the system's page of the channel
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.vg_settings_sound_vibrate_combined_option_container).performClick();
        Intent channel;
        // Coach-mark screens started alongside are skipped, and the first other started screen is
        // taken as the channel page.
        do {
            channel = shadowOf(activity).getNextStartedActivity();
        } while (channel.getComponent() != null && channel.getComponent().getClassName().contains("CoachMark"));
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());

        // The chosen label shows at once, so it is asserted without waiting.
        choose(activity, R.id.vg_settings_home_page, "Tickets");
        assertEquals("Tickets", text(activity, R.id.tv_settings_home_name));
        // Choosing Dark changes the process-wide default night mode that later tests share; the
        // finally block puts the saved value back.
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        try {
            // Cleared before the switch, so only screens opened from here on are recreated.
            forgetEarlierScreens();
            choose(activity, R.id.vg_settings_theme, "Dark");
            SettingsDetailActivity[] again = new SettingsDetailActivity[1];
            // Each retry builds a new settings screen until both choices read back from storage.
            SeededAgent.await(() -> {
                try {
                    again[0] = openSettings();
                    return "Tickets".equals(text(again[0], R.id.tv_settings_home_name)) && "Dark".equals(text(again[0], R.id.tv_settings_theme_name));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
            TypedValue background = new TypedValue();
            again[0].getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
            // A luminance below 0.2 counts as dark; for example, pure black has luminance 0 and
            // white has 1.
            assertTrue("background " + Integer.toHexString(background.data), Color.luminance(background.data) < 0.2f);

            // from the launcher, Home opens on the chosen page
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            Intent[] home = new Intent[1];
            // Waits for the splash to start its next screen, then opens Home with that intent and
            // checks which section it shows.
            SeededAgent.await(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
            assertEquals("TicketListFragment", SeededAgent.section(SeededAgent.openHome(home[0])).getClass().getSimpleName());
        } finally {
            // Restored even when an assertion fails, so later tests start in the earlier mode.
            AppCompatDelegate.setDefaultNightMode(nightMode);
        }
    }

    @Test
    public void delegationStaysHiddenForAnAccountWithoutTheFeature() throws Exception {
        // Signing in creates the stored user whose features are rewritten below.
        SignInTest.signInAgent();
        // the account's features as the sign-in stored them, less delegate approvals
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db").build();
        UserRepositoryImpl users = new UserRepositoryImpl(database.userDao());
        UserEntity user = (UserEntity) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> users.getCurrentUserEntity(c));
        user.userAccountInfo.setFeatures(List.of("service_catalog", "itil_modules"));
        // The entity is written back before the screen is built, so the screen reads the reduced
        // feature list.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> users.updateUserEntity(user, c));
        database.close();

        SettingsDetailActivity activity = Robolectric.buildActivity(SettingsDetailActivity.class, SettingsDetailActivity.getStartIntent(context)).setup().get();
        // The wait is for the loader container to go, which marks loading as done; only after that
        // is the row's hidden state meaningful.
        SeededAgent.await(() -> !text(activity, R.id.tv_settings_home_name).isEmpty()
                && activity.findViewById(R.id.fl_delegate_approvals_and_allow_requesters_in_approval_loader_container).getVisibility() == View.GONE);
        // Runs any posted view updates before the row's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fl_delegate_approvals_and_allow_requesters_in_approval).getVisibility());
    }

    /** The fields the module's section of the list-fields screen shows. */
    private static int fields(Activity activity, int section) {
        // Sums the children of the section's four containers; for example, 2 + 1 + 0 + 0 gives 3.
        int fields = 0;
        for (int container : new int[] {R.id.firstFieldContainer, R.id.secondFieldContainer, R.id.thirdFieldContainer, R.id.fourthFieldContainer}) {
            fields += ((ViewGroup) activity.findViewById(section).findViewById(container)).getChildCount();
        }
        return fields;
    }

    /** Adds the field with that label to the module's section of the list-fields screen, through its sheet. */
    private void addField(SettingsCustomDisplayFieldsActivity activity, int section, int label) throws InterruptedException {
        // The count taken before the tap lets the wait below expect exactly one more field.
        int before = fields(activity, section);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(section).findViewById(R.id.customizeButton).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The sheet the button opened is taken as the last fragment added.
        List<Fragment> sheets = activity.getSupportFragmentManager().getFragments();
        ViewGroup sheet = (ViewGroup) sheets.get(sheets.size() - 1).requireView();
        // The add buttons are children of the sheet's second child and read "Add " plus the label.
        // If none matches, nothing is clicked and the final wait never sees the count rise.
        ViewGroup rows = (ViewGroup) sheet.getChildAt(1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof Button && ("Add " + context.getString(label)).contentEquals(((Button) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
                break;
            }
        }
        sheet.findViewById(R.id.btn_fields_done).performClick();
        SeededAgent.await(() -> fields(activity, section) == before + 1);
    }

    /** The rows of the list of the section Home shows, laid out. */
    private static RecyclerView rows(HomeActivity home, int list) throws InterruptedException {
        // Measuring and laying out at 480 by 2000 makes the RecyclerView create its row views.
        // Each retry looks the list up again in the current section until it has at least one row.
        RecyclerView[] rows = new RecyclerView[1];
        SeededAgent.await(() -> {
            rows[0] = SeededAgent.section(home).requireView().findViewById(list);
            rows[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rows[0].layout(0, 0, 480, 2000);
            return rows[0].getChildCount() > 0;
        });
        return rows[0];
    }

    @Test
    public void theListFieldsChosenAreKeptAndChangeTheRowsOfTheTicketChangeAndAssetLists() throws Exception {
        HelpdeskServer.reset();
        Intent start = SignInTest.signInAgent();
        SettingsDetailActivity settings = openSettings();
        settings.findViewById(R.id.ll_customize_record_list_container).performClick();
        SettingsCustomDisplayFieldsActivity activity = SeededAgent.opened(settings, SettingsCustomDisplayFieldsActivity.class);
        SeededAgent.await(() -> activity.findViewById(R.id.firstSection).getVisibility() == View.VISIBLE);
        // The third section starts empty and gets three fields below; the second and first
        // sections get one each.
        assertEquals(0, fields(activity, R.id.thirdSection));
        addField(activity, R.id.thirdSection, R.string.settings_custom_fields_status_label);
        addField(activity, R.id.thirdSection, R.string.settings_custom_fields_requester_label);
        addField(activity, R.id.thirdSection, R.string.common_global_agent);
        addField(activity, R.id.secondSection, R.string.settings_custom_fields_owner_label);
        addField(activity, R.id.firstSection, R.string.settings_custom_fields_location_name);

        // A fresh screen, built with no intent, must still show the three fields, so the choices
        // outlive the screen that made them.
        SettingsCustomDisplayFieldsActivity again = Robolectric.buildActivity(SettingsCustomDisplayFieldsActivity.class).setup().get();
        SeededAgent.await(() -> fields(again, R.id.thirdSection) == 3);

        HomeActivity home = SeededAgent.openSection(SeededAgent.openHome(start), "Tickets");
        RecyclerView tickets = rows(home, R.id.ticket_list);
        List<String> ticketFields = new ArrayList<>();
        for (int i = 0; i < tickets.getChildCount(); i++) {
            // Each ticket row is a single TextView whose second line holds the chosen fields
            // joined by " · ".
            ticketFields.add(((TextView) tickets.getChildAt(i)).getText().toString().split("\n")[1]);
        }
        // The pattern takes any status text followed by the requester and then the agent, in that
        // order.
        assertTrue("status, requester and agent: " + ticketFields, ticketFields.stream().anyMatch(f -> f.matches("\\w[\\w ]* · Robin Requester · Avery Agent")));

        SeededAgent.openSection(home, "Changes");
        String details = ((TextView) rows(home, R.id.change_list).getChildAt(0).findViewById(R.id.change_row_details)).getText().toString();
        // One separator gives two parts, so a second chosen field would make three.
        assertEquals("the owner alone: " + details, 2, details.split(" · ").length);

        SeededAgent.openSection(home, "Assets");
        // The first asset field slot holds one view, matching the single field added to the first
        // section.
        assertEquals(1, ((ViewGroup) rows(home, R.id.rv_assets).getChildAt(0).findViewById(R.id.layout_field_1)).getChildCount());
    }
}
