/*
 * Checks ticket creation in hybrid mode. With the account's hybrid_view setting on, Home's tickets
 * section shows a portal entry, which opens a web view on the portal's new-ticket page. The test
 * posts the form itself, signed with the Authorization header the web view was loaded with, reads
 * the 302 redirect to the new ticket, and passes that URL to the web view client. That client must
 * then close the screen with the created flag set.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import helpdeskserver.HelpdeskServer;

/**
 * The web portal's new-ticket page, opened from Home's tickets section of a helpdesk in hybrid mode: opened signed in,
 * and the screen ends once the page shows the created ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketCreateHybridWebTest {

    @Test
    public void thePortalPageOpensFromTheListSignedInAndSendingItsFormEndsTheScreenAsCreated() throws Exception {
        HelpdeskServer.reset();
        // Hybrid mode has to be on while Home loads its tickets section, because the portal entry
        // is only checked after the second reset.
        HelpdeskServer.setAccountSetting("hybrid_view", true);
        HomeActivity home = SeededAgent.openSection("Tickets");
        HelpdeskServer.reset();
        View portal = home.findViewById(R.id.ticket_list_portal);
        assertEquals(View.VISIBLE, portal.getVisibility());
        portal.performClick();
        Activity activity = SeededAgent.opened(home, TicketCreateHybridWebActivity.class);
        WebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        String page = "https://" + HelpdeskServer.domain() + "/support/tickets/new";
        // ShadowWebView records the URL and headers passed to loadUrl; no page is rendered, so the
        // form's submission is done by hand below.
        assertEquals(page, shadow.getLastLoadedUrl());

        // What the page's form does: the stand-in creates the ticket and sends the browser to it.
        HttpURLConnection post = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read; the header
        // holds a path, and the domain is added to it.
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        // The header the web view was loaded with is reused, so the post is signed in as the same
        // agent.
        post.setRequestProperty("Authorization", shadow.getLastAdditionalHttpHeaders().get("Authorization"));
        post.getOutputStream().write("subject=Badge+reader+broken&description=At+door+2".getBytes(StandardCharsets.UTF_8));
        assertEquals(302, post.getResponseCode());
        String created = "https://" + HelpdeskServer.domain() + post.getHeaderField("Location");

        // onPageStarted with the created ticket's URL is what the web view would report on
        // navigation; on seeing it, the activity must finish and set the created flag.
        shadow.getWebViewClient().onPageStarted(webView, created, null);
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("EXTRA_KEY_IS_TICKET_CREATED_SUCCESSFULLY", false));
    }
}
