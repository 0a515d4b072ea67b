/*
 * Walks through each other way into a helpdesk, starting from the screen a user would begin on,
 * against HelpdeskServer. The ways covered are the URL help link, the unknown-domain dialog's URL
 * mail, the password reset mail, Google sign-in, SSO web sign-in, organisation sign-in,
 * device-management enrollment and stored account selection. Steps that leave the app are stood in
 * for by hand. post sends a page's form straight to the server, results and redirect intents are
 * delivered to the waiting activity, and cookies are copied into CookieManager. Helpers from
 * SignInTest supply the domain step and the waits. Tests that change account settings reset the
 * server in finally.
 */
package com.talnero.helpdesk.signin;

import static com.talnero.helpdesk.signin.SignInTest.HOME;
import static com.talnero.helpdesk.signin.SignInTest.await;
import static com.talnero.helpdesk.signin.SignInTest.awaitStartedFromApp;
import static com.talnero.helpdesk.signin.SignInTest.submitDomain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.room.Room;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.ui.login.activity.ForgotLoginInfoActivity;
import com.talnero.helpdesk.ui.login.activity.LoginAccountSelectionActivity;
import com.talnero.helpdesk.ui.login.activity.LoginCredentialsActivity;
import com.talnero.helpdesk.ui.login.activity.LoginDomainActivity;
import com.talnero.helpdesk.ui.login.activity.LoginHelpdeskURLInfoScreen;
import com.talnero.helpdesk.ui.login.activity.LoginSsoActivity;
import com.talnero.helpdesk.ui.login.activity.NewFreshIdRedirectionHandlerActivity;

import app.valritor.ValritorEnrollmentHelper;
import app.valritor.factory.LoginService;
import app.valritor.factory.MsalLoginUtilsFactory;
import app.valritor.factory.ValritorAppConfigManager;
import app.valritor.factory.ValritorLoginViewModelFactory;
import app.valritor.factory.ValritorNotificationManager;

import helpdeskserver.HelpdeskServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import screen.SplashScreen;

import vendor.googlesignin.GoogleSignInActivity;

/** The other ways into the helpdesk, each from the screen a user starts it on, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInWaysTest {
    // View ids as the bindings write them: the domain step's help link, the credentials step's
    // Google and forgot-password links.
    private static final int HELP_LINK = 2131296866;
    private static final int GOOGLE_LINK = 2131296867;
    private static final int FORGOT_PASSWORD_LINK = 2131296894;

    /** A form POST to a page the app opened, as the page's form would send it; redirects are not followed. */
    private static HttpURLConnection post(String page, String form) throws IOException {
        // setInstanceFollowRedirects(false) keeps a redirect response as it is, so the caller can
        // read its Location header.
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        // setDoOutput turns the request into a POST that carries the form as its body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the reply, so status and
        // headers are ready for the caller.
        connection.getResponseCode();
        return connection;
    }

    private static String sendOnForgotScreen(Intent intent, String email) throws InterruptedException {
        // A fresh screen is built from the same intent on each call, so one intent can be tried
        // with several emails.
        ForgotLoginInfoActivity forgot = Robolectric.buildActivity(ForgotLoginInfoActivity.class, intent).setup().get();
        ((EditText) forgot.findViewById(R.id.forgot_email)).setText(email);
        forgot.findViewById(R.id.forgot_send).performClick();
        TextView message = forgot.findViewById(R.id.forgot_message);
        // The message stays empty until the server answers, so any text marks the reply.
        await(() -> message.getText().length() > 0);
        return message.getText().toString();
    }

    private static String lastMailTo(String email) {
        // Each recorded mail holds the recipient at index 0 and the body at index 1; on an empty
        // list, get(-1) throws.
        List<String[]> mails = HelpdeskServer.sentMails();
        String[] last = mails.get(mails.size() - 1);
        assertEquals(email, last[0]);
        return last[1];
    }

    @Test
    public void helpLinkOpensTheHelpdeskUrlHelp() {
        LoginDomainActivity activity = Robolectric.buildActivity(LoginDomainActivity.class).setup().get();
        // No wait is needed because the help screen is started directly by the click.
        activity.findViewById(HELP_LINK).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginHelpdeskURLInfoScreen.class.getName(), help.getComponent().getClassName());
        LoginHelpdeskURLInfoScreen screen = Robolectric.buildActivity(LoginHelpdeskURLInfoScreen.class, help).setup().get();
        assertEquals(activity.getString(R.string.login_helpdesk_url_info), ((TextView) screen.findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void unknownDomainDialogHasTheHelpdeskUrlsMailed() throws InterruptedException {
        // Sets helpdesk.accounts.domain to HelpdeskServer's domain before the step is built; the
        // mail checked below must contain that domain.
        System.setProperty("helpdesk.accounts.domain", HelpdeskServer.domain());
        LoginDomainActivity activity = Robolectric.buildActivity(LoginDomainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.nameText)).setText("127.0.0.1:" + HelpdeskServer.start());
        activity.findViewById(R.id.actionButton).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent forgot = shadowOf(activity).getNextStartedActivity();

        assertEquals(activity.getString(R.string.forgot_url_mail_sent), sendOnForgotScreen(forgot, "requester@example.com"));
        assertTrue(lastMailTo("requester@example.com").contains(HelpdeskServer.domain()));
        // An address with no account gets the no-user message and no mail.
        assertEquals(activity.getString(R.string.forgot_error_no_user), sendOnForgotScreen(forgot, "nobody@example.com"));
    }

    @Test
    public void forgotPasswordLinkHasAResetLinkMailed() throws InterruptedException {
        Intent credentials = submitDomain(HelpdeskServer.domain());
        LoginCredentialsActivity activity = Robolectric.buildActivity(LoginCredentialsActivity.class, credentials).setup().get();
        // The link sits on the credentials step, so this path needs the domain step to have passed
        // first.
        activity.findViewById(FORGOT_PASSWORD_LINK).performClick();
        Intent forgot = shadowOf(activity).getNextStartedActivity();

        assertEquals(activity.getString(R.string.forgot_password_mail_sent), sendOnForgotScreen(forgot, "agent@example.com"));
        // The reset mail goes to the agent and its body mentions the password.
        assertTrue(lastMailTo("agent@example.com").contains("password"));
        assertEquals(activity.getString(R.string.forgot_error_no_user), sendOnForgotScreen(forgot, "stranger@example.com"));
    }

    @Test
    public void googleSignInWithTheTokenItHandsBackOpensHome() throws InterruptedException {
        Intent credentials = submitDomain(HelpdeskServer.domain());
        LoginCredentialsActivity activity = Robolectric.buildActivity(LoginCredentialsActivity.class, credentials).setup().get();
        activity.findViewById(GOOGLE_LINK).performClick();
        Intent google = shadowOf(activity).getNextStartedActivity();
        // resolveActivity returns null for an activity the manifest does not declare, so this
        // fails before the screen is built.
        assertNotNull("the manifest declares the Google sign-in screen", activity.getPackageManager().resolveActivity(google, 0));
        GoogleSignInActivity signIn = Robolectric.buildActivity(GoogleSignInActivity.class, google).setup().get();
        // Fills the token field and submits; the text is the token HelpdeskServer accepts for the
        // agent.
        signIn.field(1).setText("google-id-token-agent");
        signIn.submit(0);
        // Robolectric does not pass results between activities, so the sign-in screen's result
        // code and intent are handed to the credentials step here.
        shadowOf(activity).receiveResult(google, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        assertEquals(HOME, awaitStartedFromApp().getComponent().getClassName());
    }

    @Test
    public void webSignInOfAnSsoHelpdeskReadsTheUserFromTheHelpdeskCookies() throws Exception {
        // Turns SSO on for the account; finally resets the server so later tests see the default
        // settings.
        HelpdeskServer.setAccountSetting("sso_enabled", true);
        try {
            Intent sso = submitDomain(HelpdeskServer.domain());
            assertEquals(LoginSsoActivity.class.getName(), sso.getComponent().getClassName());
            LoginSsoActivity activity = Robolectric.buildActivity(LoginSsoActivity.class, sso).setup().get();
            WebView webView = activity.findViewById(R.id.sso_web_view);
            // The WebView only records the URL it was asked to load and fetches no page, so the
            // test posts the login form itself.
            String page = shadowOf(webView).getLastLoadedUrl();
            assertEquals("https://" + HelpdeskServer.domain() + "/support/login", page);

            HttpURLConnection signedIn = post(page, "email=requester%40example.com&password=requester-secret");
            // Copies each Set-Cookie header into CookieManager for the page, as a browser would
            // after the post, because the app reads the user from these cookies.
            signedIn.getHeaderFields().forEach((name, values) -> {
                if ("Set-Cookie".equalsIgnoreCase(name)) {
                    values.forEach(cookie -> CookieManager.getInstance().setCookie(page, cookie));
                }
            });
            // Calls the client's onPageFinished directly, the callback in which the app checks the
            // cookies.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
            assertEquals(HOME, awaitStartedFromApp().getComponent().getClassName());
        } finally {
            HelpdeskServer.reset();
        }
    }

    @Test
    public void organisationSignInPageOfAnOrgHelpdeskRedirectsWithACodeThatOpensHome() throws Exception {
        HelpdeskServer.setAccountSetting("org_v2_enabled", true);
        try {
            Uri page = submitDomain(HelpdeskServer.domain()).getData();
            // clearQuery leaves scheme, host and path for comparison; the query's client_id is
            // checked separately.
            assertEquals("https://" + HelpdeskServer.domain() + "/org/authorize", page.buildUpon().clearQuery().build().toString());
            assertEquals("helpdesk-mobile-app", page.getQueryParameter("client_id"));
            HttpURLConnection signedIn = post(page.toString(), "email=second.agent%40example.com&password=second-secret");
            // The unfollowed redirect's Location carries the code. Delivered as a VIEW intent to
            // the redirect handler, it reaches the app the way a browser hand-off would.
            Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(signedIn.getHeaderField("Location")));
            // setup alone is enough, because the handler starts Home from the application.
            Robolectric.buildActivity(NewFreshIdRedirectionHandlerActivity.class, redirect).setup();
            assertEquals(HOME, awaitStartedFromApp().getComponent().getClassName());
        } finally {
            HelpdeskServer.reset();
        }
    }

    @Test
    public void deviceManagementEnrollmentWithNoIdentityServiceEndsInItsErrorDialogWithRetry() throws Exception {
        LoginDomainActivity activity = Robolectric.buildActivity(LoginDomainActivity.class).setup().get();
        // The helper is assembled by hand from its view model, notification manager and config
        // manager, with the view model working on the IO and Main dispatchers.
        ValritorEnrollmentHelper enrollment = new ValritorEnrollmentHelper(
                ValritorLoginViewModelFactory.provideLoginViewModel(MsalLoginUtilsFactory.provideMsalLoginUtils(activity), new LoginService(),
                        Dispatchers.getIO(), Dispatchers.getMain()),
                new ValritorNotificationManager(new LoginService()), new ValritorAppConfigManager(activity));
        String[] failed = new String[1];
        // The success callback does nothing and the error callback keeps the message; both return
        // Unit as Kotlin functions must.
        enrollment.enroll(activity, () -> Unit.INSTANCE, error -> {
            failed[0] = error;
            return Unit.INSTANCE;
        });
        await(() -> failed[0] != null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the same text the error callback received, and its positive button
        // offers retry.
        assertEquals(failed[0], shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.generic_retry_button_text), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void launcherOffersStoredAccountsWhenNoneIsSignedInAndThePickedOneOpensHome() throws Exception {
        SignInTest.signInAgent();
        TalneRoDatabase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), TalneRoDatabase.class, "talnero_helpdesk.db").allowMainThreadQueries().build();
        // Signing in stores the agent's account, then makeCurrent(-1) leaves the stored account
        // with no current user. That is the state in which the launcher offers account selection.
        database.userDao().makeCurrent(-1);
        database.close();

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent selection = SignInTest.awaitStarted(splash);
        assertEquals(LoginAccountSelectionActivity.class.getName(), selection.getComponent().getClassName());
        LoginAccountSelectionActivity activity = Robolectric.buildActivity(LoginAccountSelectionActivity.class, selection).setup().get();
        LinearLayout rows = activity.findViewById(R.id.account_selection_rows);
        // Rows appear once the stored accounts load; the test expects two children before reading
        // the first.
        await(() -> rows.getChildCount() == 2);
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().contains("agent@example.com"));
        // The first row is the agent's, so a tap on it signs that account back in to Home.
        rows.getChildAt(0).performClick();
        assertEquals(HOME, awaitStartedFromApp().getComponent().getClassName());
    }
}
