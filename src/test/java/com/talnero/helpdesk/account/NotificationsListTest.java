/*
 * Exercises the notification list opened from Home's bell. The first test marks one notification
 * read, then all of them, and checks that a fresh list keeps that state from the service. The
 * second checks that a tapped notification opens its ticket's detail screen for a result. Both
 * tests read the read state from the list adapter's items, not from how the rows look.
 */
package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;


import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.notifications.activities.NotificationsListActivity;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.notifications.adapter.NotificationListAdapter;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import helpdeskserver.HelpdeskServer;
import model.NotificationViewModel;

/** Home's bell: the notification list of the notification stand-in, for the agent signed in from the start. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** How many of the list's notifications are unread (their rows' titles are bold). */
    private static int unread(RecyclerView rows) {
        int unread = 0;
        // Counts the adapter's items, so notifications that are off screen are included.
        for (NotificationViewModel notification : ((NotificationListAdapter) rows.getAdapter()).getItems()) {
            unread += notification.isRead() ? 0 : 1;
        }
        return unread;
    }

    @Test
    public void theBellOpensTheNotificationsWhichAreReadOneByOneAndAllAtOnceAtTheService() throws Exception {
        HelpdeskServer.reset();
        // the second seeded agent has unread notifications of their own
        SignInTest.submitCredentials(SignInTest.submitDomain(HelpdeskServer.domain()), "second.agent@example.com", "second-secret");
        // Home is taken from whatever activity the sign-in started, because this path signs in
        // through the domain and credential screens rather than through signInAgent.
        HomeActivity home = SeededAgent.openHome(SignInTest.awaitStartedFromApp());
        ((Toolbar) home.findViewById(R.id.tab_home_toolbar)).getMenu().performIdentifierAction(R.id.action_home_notifications, 0);
        NotificationsListActivity activity = SeededAgent.opened(home, NotificationsListActivity.class);
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // At least two unread notifications are needed so one stays unread after the single click,
        // which gives the later mark-all step something to change. The row-0 holder check makes
        // sure rows are bound before the click.
        SeededAgent.await(() -> unread(rows) >= 2 && rows.findViewHolderForAdapterPosition(0) != null);
        int before = unread(rows);
        // Walks to the first unread item. The await above guarantees one exists, so the loop stays
        // inside the list.
        int first = 0;
        while (((NotificationListAdapter) rows.getAdapter()).getItems().get(first).isRead()) {
            first++;
        }

        rows.findViewHolderForAdapterPosition(first).itemView.performClick();
        // Expects exactly one fewer: if before is 3, the await waits for 2, so a click that marked
        // several notifications or none would time out.
        SeededAgent.await(() -> unread(rows) == before - 1);
        shadowOf(activity).clickMenuItem(R.id.menu_item_mark_all_read);
        // Waits for the all-read toast before the local count is checked.
        SeededAgent.await(() -> context.getString(R.string.notifications_all_read).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, unread(rows));

        // A new activity loads the list again, so zero unread here shows the state came back from
        // the service, not only from the first list's memory.
        RecyclerView again = Robolectric.buildActivity(NotificationsListActivity.class,
                NotificationsListActivity.createNotificationsIntent(context)).setup().get().findViewById(R.id.recyclerView);
        SeededAgent.await(() -> again.getAdapter().getItemCount() > 0);
        assertEquals(0, unread(again));
    }

    @Test
    public void aNotificationOfTheBellsListOpensItsTicket() throws Exception {
        SignInTest.signInAgent();
        NotificationsListActivity activity = Robolectric.buildActivity(NotificationsListActivity.class,
                NotificationsListActivity.createNotificationsIntent(context)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        SeededAgent.await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // The tap goes to the message view inside the row, not to the row itself.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_notification_message).performClick();

        // The ticket is opened for a result, so the intent is read with
        // getNextStartedActivityForResult.
        android.content.Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TicketDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(((NotificationListAdapter) rows.getAdapter()).getItems().get(0).getModuleId(), opened.getStringExtra("EXTRA_KEY_TICKET_DISPLAY_ID"));
    }
}
