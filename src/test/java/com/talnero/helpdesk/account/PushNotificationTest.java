/*
 * Checks that a push message broadcast to the app posts a notification that opens its ticket. The
 * test signs the agent in, starts InstantWork, and broadcasts a JSON payload under the
 * received-message action. It then polls Robolectric's notification manager until a notification
 * that is not a group summary appears, and checks that notification's title. Finally it fires the
 * notification's content intent and reads the started activity from the application shadow,
 * expecting the ticket detail screen with the display id extra and the out-of-app flag.
 */
package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message as the push service hands it to the app: the notification it posts opens its ticket. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPushMessagePostsANotificationThatOpensItsTicket() throws Exception {
        SignInTest.signInAgent();
        InstantWork.start(context);
        // The payload carries one entry. Its moduleId "2", not the entry id "41", is what both the
        // expected "#INC-2" title and the display id extra are checked against.
        String payload = "{\"title\":\"Helpdesk\",\"metadata\":{\"accountId\":\"1\",\"shouldShowSpecialNotification\":false},"
                + "\"payloads\":[{\"id\":\"41\",\"moduleId\":\"2\",\"moduleType\":\"incident\",\"notificationType\":\"ticket_assigned\","
                + "\"actor\":\"Riley\",\"accountId\":\"1\",\"extraData\":{\"title\":\"Printer is jammed\",\"actorId\":\"7\"}}]}";
        // setPackage limits the broadcast to this app's own receivers.
        context.sendBroadcast(new Intent("action_push_notification_broadcast_message_received").setPackage(context.getPackageName())
                .putExtra("PAYLOAD", payload));

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // A one-element array lets the polling lambda hand its result out, since a lambda can only
        // capture effectively final locals.
        Notification[] posted = new Notification[1];
        SeededAgent.await(() -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                // Group summaries are skipped, and the last non-summary notification seen on each
                // pass is kept.
                if (!n.isGroupSummary()) {
                    posted[0] = n;
                }
            }
            return posted[0] != null;
        });
        assertEquals("#INC-2 : Printer is jammed", String.valueOf(shadowOf(posted[0]).getContentTitle()));

        // The PendingIntent starts its activity through the application, so the started intent is
        // read from the application's shadow rather than from an activity's.
        posted[0].contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("EXTRA_KEY_TICKET_DISPLAY_ID"));
        assertTrue(opened.getBooleanExtra("isOutOfAppNotification", false));
    }
}
