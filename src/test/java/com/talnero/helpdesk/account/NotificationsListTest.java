package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.room.Room;

import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.notifications.NotificationApi;
import com.talnero.helpdesk.data.notifications.NotificationApi_Factory;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.notifications.activities.NotificationsListActivity;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.notifications.adapter.NotificationListAdapter;
import com.talnero.helpdesk.ui.user.notifications.presenter.NotificationsListPresenter;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import contract.NotificationsListView;
import helpdeskserver.HelpdeskServer;
import httpclient.HttpClient;
import model.NotificationViewModel;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** The notification list's presenter against the notification stand-in, for the agent signed in from the start. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private static List<NotificationViewModel> loadUnread(NotificationsListPresenter presenter, List<Object[]> calls, int load) throws InterruptedException {
        presenter.updateToggles(true, true, false);
        return (List<NotificationViewModel>) SeededAgent.await(calls, "onNotificationsLoaded", load)[0];
    }

    /** The second seeded agent has notifications of their own, which these tests change. */
    private static void signInSecondAgent() throws InterruptedException {
        SignInTest.submitCredentials(SignInTest.submitDomain(HelpdeskServer.domain()), "second.agent@example.com", "second-secret");
        SignInTest.awaitStartedFromApp();
    }

    private NotificationsListPresenter presenter(List<Object[]> calls) {
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db").build();
        NotificationApi api = NotificationApi_Factory.newInstance(new UserRepositoryImpl(database.userDao()), new UserNotAvailableErrorHandler(), new HttpClient());
        NotificationsListPresenter presenter = new NotificationsListPresenter(api);
        presenter.attachView(SeededAgent.recordingView(NotificationsListView.class, calls));
        return presenter;
    }

    @Test
    public void anUnreadNotificationTappedIsReadAtTheServiceAndLeavesTheUnreadList() throws Exception {
        signInSecondAgent();
        List<Object[]> calls = new ArrayList<>();
        NotificationsListPresenter presenter = presenter(calls);

        List<NotificationViewModel> unread = loadUnread(presenter, calls, 1);
        int before = unread.size();
        String first = unread.get(0).getId();
        presenter.removeItem(0);
        assertEquals(0, SeededAgent.await(calls, "onNotificationRead", 1)[0]);

        List<NotificationViewModel> after = loadUnread(presenter, calls, 2);
        assertEquals(before - 1, after.size());
        for (NotificationViewModel notification : after) {
            if (notification.getId().equals(first)) {
                throw new AssertionError("still unread: " + first);
            }
        }
    }

    @Test
    public void theBellsScreenMarksAllNotificationsRead() throws Exception {
        signInSecondAgent();
        List<Object[]> calls = new ArrayList<>();
        NotificationsListPresenter presenter = presenter(calls);
        assertFalse(loadUnread(presenter, calls, 1).isEmpty());

        NotificationsListActivity activity = Robolectric.buildActivity(NotificationsListActivity.class,
                NotificationsListActivity.createNotificationsIntent(context)).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_item_mark_all_read);
        SeededAgent.await(() -> context.getString(R.string.notifications_all_read).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(loadUnread(presenter, calls, 2).isEmpty());
    }

    @Test
    public void aNotificationOfTheBellsListOpensItsTicket() throws Exception {
        SignInTest.signInAgent();
        NotificationsListActivity activity = Robolectric.buildActivity(NotificationsListActivity.class,
                NotificationsListActivity.createNotificationsIntent(context)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        SeededAgent.await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_notification_message).performClick();

        android.content.Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TicketDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(((NotificationListAdapter) rows.getAdapter()).getItems().get(0).getModuleId(), opened.getStringExtra("EXTRA_KEY_TICKET_DISPLAY_ID"));
    }
}
