/*
 * Drives HomeActivity under Robolectric after signing in through SignInTest's helpers, checking
 * which bottom-bar sections and More-sheet rows an agent and a requester get and which fragment or
 * activity each opens. The menu, fragments and dialogs appear only after work the test must wait
 * for, so every check polls through SignInTest.await. Activities that Home starts are read from
 * its shadow's queue, with nextScreenStarted skipping the coach marks and permission request Home
 * opens on start. Sign-out is checked both with a push registration, leading back to the domain
 * step, and without one, showing a failure snackbar.
 */
package com.talnero.helpdesk.signin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.user.model.NavigationAction;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.asset.activity.AssetListCoachMarkActivity;
import com.talnero.helpdesk.ui.user.asset.fragment.AssetFragment;
import com.talnero.helpdesk.ui.login.activity.LoginDomainActivity;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.notifications.services.RegisterNotificationService;

import helpdeskserver.HelpdeskServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import screen.SplashScreen;

/** Home after sign-in: the sections the user's privileges allow, the asset prompt, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static List<String> sections(HomeActivity home) throws InterruptedException {
        BottomNavigationView bar = home.findViewById(R.id.tl_bottom_navigation_menu);
        // The bar starts empty, so the titles are read only once it has items.
        SignInTest.await(() -> bar.getMenu().size() > 0);
        Menu menu = bar.getMenu();
        List<String> titles = new ArrayList<>();
        // Titles are collected in menu order, so the assertions check order as well as content.
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    /** Taps each section but "More" and returns the screen each one shows. */
    private static List<String> screens(HomeActivity home) throws InterruptedException {
        BottomNavigationView bar = home.findViewById(R.id.tl_bottom_navigation_menu);
        List<String> screens = new ArrayList<>();
        // Stops before the last item, "More", which opens a sheet rather than a section.
        for (int i = 0; i < bar.getMenu().size() - 1; i++) {
            bar.setSelectedItemId(bar.getMenu().getItem(i).getItemId());
            // Each section's fragment is tagged with its action's name, so this is the tag to wait
            // for.
            String tag = NavigationAction.Action.valueOf(bar.getMenu().getItem(i).getItemId()).name();
            // Waits for the fragment with that tag, so the previous section's fragment is never
            // read by mistake.
            SignInTest.await(() -> {
                Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
                return shown != null && tag.equals(shown.getTag());
            });
            screens.add(home.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName());
        }
        return screens;
    }

    @Test
    public void agentSeesAgentSectionsAndSignsOutToTheDomainStep() throws InterruptedException {
        // signInAgent returns the intent that starts Home; setup runs it through create, start and
        // resume.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignInTest.signInAgent()).setup().get();
        assertEquals(List.of("To-do", "Tickets", "Changes", "Assets", "More"), sections(home));
        // Four screens, one per section; "More" is skipped by screens.
        assertEquals(List.of("TodoListFragment", "TicketListFragment", "ChangeListFragment", "AssetFragment"), screens(home));

        // the push registration that gives the device the pipe that sign-out unregisters
        ServiceController<RegisterNotificationService> registration = Robolectric.buildService(RegisterNotificationService.class,
                RegisterNotificationService.createRegisterIntent(home, "push-token-1", false)).create().startCommand(0, 1);
        // The service stopping itself marks the registration as done, so sign-out has a push
        // device to unregister.
        SignInTest.await(() -> shadowOf(registration.get()).isStoppedBySelf());
        home.signOut();
        // A one-element array lets the polling lambda hand back the intent it found.
        Intent[] launcher = new Intent[1];
        SignInTest.await(() -> (launcher[0] = nextScreenStarted(home)) != null);
        // Sign-out restarts at the splash screen, which in turn forwards to the domain step.
        assertEquals(SplashScreen.class.getName(), launcher[0].getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher[0]).setup().get();
        assertEquals(LoginDomainActivity.class.getName(), SignInTest.awaitStarted(splash).getComponent().getClassName());
    }

    @Test
    public void signOutFromTheProfileThatFailsShowsTheSignOutFailure() throws Exception {
        // No push registration here: the device has no pipe for the sign-out to unregister.
        HomeActivity home = SeededAgent.openHome(SignInTest.signInAgent());
        ((Toolbar) home.findViewById(R.id.tab_home_toolbar)).getMenu().performIdentifierAction(R.id.action_home_profile, 0);
        DialogFragment[] profile = new DialogFragment[1];
        // Waits until the profile dialog is both added and inflated before touching its button.
        SignInTest.await(() -> (profile[0] = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_PROFILE_DIALOG")) != null
                && profile[0].getView() != null);
        profile[0].requireView().findViewById(R.id.btn_profile_sign_out).performClick();
        View decor = home.getWindow().getDecorView();
        // The snackbar is searched in the window's decor view, as it is not part of the fragment's
        // views.
        SignInTest.await(() -> decor.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(home.getString(R.string.home_sign_out_failed),
                ((TextView) decor.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // A failed sign-out starts no screen beyond the coach marks and permission request.
        assertEquals(null, nextScreenStarted(home));
    }

    @Test
    public void requesterSeesRequesterSections() throws InterruptedException {
        // Signs in through the domain and credential steps as a requester instead of using
        // signInAgent.
        SignInTest.submitCredentials(SignInTest.submitDomain(HelpdeskServer.domain()), "requester@example.com", "requester-secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignInTest.awaitStartedFromApp()).setup().get();
        assertEquals(List.of("Tickets", "Approvals", "Solutions", "Request item", "More"), sections(home));
        // Four screens for the requester's four sections; "More" is skipped.
        assertEquals(List.of("TicketListFragment", "ApprovalListFragment", "SolutionCategoryListFragment", "ServiceCatalogListFragment"), screens(home));
    }

    @Test
    public void homeOpensTheAssetPromptAndItsYesOpensTheAssets() throws Exception {
        Intent start = SignInTest.signInAgent();
        // The first opening shows the dark theme's coach mark; only the second reaches the asset
        // prompt.
        SeededAgent.openHome(start);
        // the second start of Home, after the dark theme's coach mark of the first
        HomeActivity home = SeededAgent.openHome(start);
        Intent[] asked = new Intent[1];
        // Polls the started activities until the asset prompt comes up, passing others by.
        SignInTest.await(() -> (asked[0] = shadowOf(home).getNextStartedActivity()) != null
                && asked[0].getComponent().getClassName().equals(AssetListCoachMarkActivity.class.getName()));
        AssetListCoachMarkActivity prompt = Robolectric.buildActivity(AssetListCoachMarkActivity.class, asked[0]).setup().get();
        prompt.findViewById(R.id.confirm_button).performClick();
        // Hands the prompt's result code and intent back to Home, as finishing the prompt would.
        shadowOf(home).receiveResult(asked[0], shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        SignInTest.await(() -> SeededAgent.section(home) instanceof AssetFragment);
    }

    /** The next screen Home started, past the coach marks and permission request it opens at its start. */
    private static Intent nextScreenStarted(HomeActivity home) {
        Intent next;
        do {
            // Drains the queue one intent at a time, skipping any class whose name matches the
            // pattern; null means nothing else was started.
            next = shadowOf(home).getNextStartedActivity();
        } while (next != null && next.getComponent().getClassName().matches(".*(CoachMark|RequestUserPermission).*"));
        return next;
    }

    private static ViewGroup moreRows(HomeActivity home) {
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_NAV_MENU");
        // Null while the sheet is not shown or its dialog not yet built, so callers can poll on
        // it.
        return sheet == null || sheet.getDialog() == null ? null : sheet.getDialog().findViewById(R.id.ll_navigation_items);
    }

    @Test
    public void aMoreRowTappedAfterHomeIsRecreatedOpensItsSection() throws InterruptedException {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, SignInTest.signInAgent()).setup();
        BottomNavigationView bar = controller.get().findViewById(R.id.tl_bottom_navigation_menu);
        SignInTest.await(() -> bar.getMenu().size() > 0);
        // Selecting "More" opens the sheet of remaining sections.
        bar.setSelectedItemId(NavigationAction.Action.MORE.getValue());
        SignInTest.await(() -> moreRows(controller.get()) != null);
        // Recreates Home while the sheet is open; the test then works with the new instance only.
        HomeActivity home = controller.recreate().get();
        ViewGroup[] sheet = new ViewGroup[1];
        SignInTest.await(() -> (sheet[0] = moreRows(home)) != null && sheet[0].getChildCount() > 1);
        // After recreation the sheet is back with its rows, and the row at index 1 is "Solutions".
        assertEquals("Solutions", ((TextView) sheet[0].getChildAt(1)).getText().toString());
        sheet[0].getChildAt(1).performClick();
        // The tap on the restored sheet must open its section in the recreated Home.
        SignInTest.await(() -> SeededAgent.section(home) != null
                && SeededAgent.section(home).getClass().getSimpleName().equals("SolutionCategoryListFragment"));
    }

    @Test
    public void moreMenuOpensEachOfItsSections() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignInTest.signInAgent()).setup().get();
        BottomNavigationView bar = home.findViewById(R.id.tl_bottom_navigation_menu);
        SignInTest.await(() -> bar.getMenu().size() > 0);
        List<String> opened = new ArrayList<>();
        for (int i = 0; ; i++) {
            // The sheet is reopened before each row, and the loop ends once the index reaches the
            // row count.
            bar.setSelectedItemId(NavigationAction.Action.MORE.getValue());
            ViewGroup[] sheet = new ViewGroup[1];
            SignInTest.await(() -> (sheet[0] = moreRows(home)) != null && sheet[0].getChildCount() > 0);
            ViewGroup rows = sheet[0];
            if (i == rows.getChildCount()) {
                break;
            }
            // Kept by reference so a replaced fragment is seen as a different object.
            Fragment before = home.getSupportFragmentManager().findFragmentById(R.id.container);
            rows.getChildAt(i).performClick();
            Intent[] started = new Intent[1];
            // A row either starts an activity or replaces the fragment, so the wait ends on
            // whichever happens.
            SignInTest.await(() -> (started[0] = nextScreenStarted(home)) != null
                    || home.getSupportFragmentManager().findFragmentById(R.id.container) != before);
            opened.add(((TextView) rows.getChildAt(i)).getText() + ": " + (started[0] != null
                    ? started[0].getComponent().getShortClassName()
                    : home.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName()));
        }
        // Nine rows in order: six open fragments in Home and three start activities.
        assertEquals(List.of("Approvals: ApprovalListFragment", "Solutions: SolutionCategoryListFragment",
                "Tasks: UserTaskListFragment", "Announcements: AnnouncementListFragment", "Requesters: RequesterListFragment",
                "Request item: ServiceCatalogListFragment", "New ticket: .ui.user.ticket.activity.TicketCreateEditActivity",
                "On-call shifts: talnero.features.oncall.ui.shiftevents.view.ShiftEventsActivity",
                "Settings: .ui.user.settings.activity.SettingsDetailActivity"), opened);
    }
}
