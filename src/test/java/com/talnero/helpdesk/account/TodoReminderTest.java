package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.talnero.helpdesk.signin.SignInTest;
import helpdeskserver.HelpdeskServer;
import com.talnero.helpdesk.app.TalneRoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;


/** The morning to-do reminder that the app schedules at its start, run by WorkManager: posted in the morning hours, not in the afternoon. */
@RunWith(RobolectricTestRunner.class)
public class TodoReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Puts the device in a time zone where it is now [hour] o'clock. */
    private static void clockAt(int hour) {
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(hour - utcHour)));
    }

    private Notification runReminder(Class<? extends ListenableWorker> worker) {
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(worker));
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1002);
    }

    @Test
    public void theAppSchedulesTheReminderThatIsPostedInTheMorningOnly() throws Exception {
        HelpdeskServer.reset(); // the seeded task due today
        SignInTest.signInAgent();
        // The app scheduled the reminder at its start: its daily work, whose tag names its worker.
        WorkInfo scheduled = WorkManager.getInstance(context).getWorkInfosForUniqueWork(TalneRoApp.TODO_REMINDER_WORK).get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.getState());
        Class<? extends ListenableWorker> worker = Class.forName(scheduled.getTags().iterator().next()).asSubclass(ListenableWorker.class);
        InstantWork.start(context);
        TimeZone zone = TimeZone.getDefault();
        try {
            clockAt(9);
            clockAt(15);
            assertNull(runReminder(worker));

            clockAt(9);
            Notification reminder = runReminder(worker);
            assertEquals("Your to-do today", String.valueOf(shadowOf(reminder).getContentTitle()));
            assertTrue(String.valueOf(shadowOf(reminder).getContentText()).contains("Test the certificate rollover"));
            assertEquals("TODO", shadowOf(reminder.contentIntent).getSavedIntent().getStringExtra("EXTRA_KEY_INITIAL_ITEM_TO_LOAD"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
