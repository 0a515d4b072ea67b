/*
 * Drives sign-in through the real activities against HelpdeskServer: launcher, domain step, email
 * and password step, then Home. It also covers the error paths for a wrong password, an unknown
 * domain and a helpdesk already signed in. await is the shared poll loop, and awaitStarted,
 * awaitStartedFromApp, submitDomain, submitCredentials and signInAgent build on it. The other test
 * classes reuse these helpers to reach Home as the seeded agent. Sign-in work runs on worker
 * threads, so each step waits for a visible result rather than assuming the click has finished.
 */
package com.talnero.helpdesk.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.login.activity.LoginCredentialsActivity;
import com.talnero.helpdesk.ui.login.activity.LoginDomainActivity;

import helpdeskserver.HelpdeskServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.ClickGuard;
import org.greenrobot.eventbus.FreshEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import screen.SplashScreen;

/** The start chain against the helpdesk stand-in: launcher, helpdesk domain, email and password, Home. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Held as a name string and compared with the class name in each started intent's component.
     */
    static final String HOME = "com.talnero.helpdesk.ui.user.home.activity.HomeActivity";

    /**
     * Runs the main looper until the condition holds (the sign-in calls run on worker threads).
     * The pause is a real one: the sandbox's Thread.sleep only moves its clock.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Checked once before any pause, so a condition that is already true returns without
        // waiting.
        boolean reached = condition.getAsBoolean();
        // At most 1500 rounds of about 20 ms, roughly 30 seconds, before the assertion fails.
        for (int i = 0; i < 1500 && !reached; i++) {
            // Nothing counts this latch down, so await simply blocks for the timeout and gives
            // worker threads real time to run.
            new CountDownLatch(1).await(20, TimeUnit.MILLISECONDS);
            // Runs the tasks the workers posted to the main looper, which is how their results
            // reach the views.
            shadowOf(Looper.getMainLooper()).idle();
            reached = condition.getAsBoolean();
        }
        assertTrue("condition reached in time", reached);
    }

    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the intent is captured on the
        // call that finds it.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static Intent awaitStartedFromApp() throws InterruptedException {
        // Some starts come from the application context rather than from an activity, so they are
        // read from the application's shadow.
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Types the domain on the domain step and returns the intent of the step it opens. */
    public static Intent submitDomain(String domain) throws InterruptedException {
        // Both resets run before each new domain step is built, so the click and events of this
        // step start from a cleared state.
        ClickGuard.reset();
        FreshEventBus.reset();
        LoginDomainActivity activity = Robolectric.buildActivity(LoginDomainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.nameText)).setText(domain);
        activity.findViewById(R.id.actionButton).performClick();
        return awaitStarted(activity);
    }

    /** Signs in on the email and password step opened by the domain step. */
    public static LoginCredentialsActivity submitCredentials(Intent intent, String email, String password) {
        // Building the activity with the domain step's intent passes on whatever that step put in
        // it.
        LoginCredentialsActivity activity = Robolectric.buildActivity(LoginCredentialsActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.notes)).setText(email);
        ((EditText) activity.findViewById(R.id.input)).setText(password);
        // Returns right after the click; callers await the outcome themselves.
        activity.findViewById(R.id.actionButton).performClick();
        return activity;
    }

    /** Signs the seeded agent in through the domain and password steps, up to the Home intent. */
    public static Intent signInAgent() throws InterruptedException {
        // The email and password below belong to the seeded agent on the helpdesk at this domain.
        Intent credentials = submitDomain(HelpdeskServer.domain());
        submitCredentials(credentials, "agent@example.com", "agent-secret");
        // Home is started from the application, so the application's shadow is watched rather than
        // the credentials activity's.
        return awaitStartedFromApp();
    }

    @Test
    public void launcherWithoutUserOpensDomainStepAndSeededUserReachesHome() throws InterruptedException {
        // With no user, the first launch opens the domain step; after sign-in a second launch goes
        // straight to Home.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(LoginDomainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());

        assertEquals(HOME, signInAgent().getComponent().getClassName());

        SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(HOME, awaitStarted(again).getComponent().getClassName());

        // The helpdesk signed in to can't be added a second time.
        LoginDomainActivity domainStep = Robolectric.buildActivity(LoginDomainActivity.class).setup().get();
        ((EditText) domainStep.findViewById(R.id.nameText)).setText(HelpdeskServer.domain());
        domainStep.findViewById(R.id.actionButton).performClick();
        TextView error = domainStep.findViewById(R.id.profileFormNameText);
        // The error label becomes visible asynchronously, once the server answers, so its text is
        // read only after that.
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(domainStep.getString(R.string.login_error_domain_signed_in), error.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheCredentialsError() throws InterruptedException {
        Intent credentials = submitDomain(HelpdeskServer.domain());
        assertEquals(LoginCredentialsActivity.class.getName(), credentials.getComponent().getClassName());
        LoginCredentialsActivity activity = submitCredentials(credentials, "agent@example.com", "not-the-password");
        TextView error = activity.findViewById(R.id.hint);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.login_error_invalid_credentials), error.getText().toString());
        // Nothing was started from the application, so a wrong password never leads on to Home.
        assertEquals(null, shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unknownDomainShowsTheUnknownDomainDialog() throws InterruptedException {
        LoginDomainActivity activity = Robolectric.buildActivity(LoginDomainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.nameText)).setText("https://127.0.0.1:" + HelpdeskServer.start() + "/");
        activity.findViewById(R.id.actionButton).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
