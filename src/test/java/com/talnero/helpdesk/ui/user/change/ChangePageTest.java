package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.timeentry.activity.TimeLogsActivity;

import helpdeskserver.HelpdeskServer;
import l3.AssetFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A change's page, opened from Home's changes section as the seeded agent, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePageTest {

    @Test
    public void addTimeOpensTheTimeLogsOfTheChangeByItsNumber() throws Exception {
        ChangeDetailActivity page = ChangeScreens.openChange("Replace laptop batteries");
        // the header's date reads as a date
        assertEquals("Requested by Robin Requester Wed 02 Dec 2026 10:00 AM", texts(page.findViewById(R.id.tv_requester_and_created)).get(0));

        page.onOptionChooserSelected(new AssetFilter("add time", "ADD_TIME"));
        Intent started = shadowOf(page).getNextStartedActivity();
        while (started != null && !TimeLogsActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(page).getNextStartedActivity();
        }
        assertEquals("21", started.getStringExtra("EXTRA_KEY_MODULE_ID"));
    }

    @Test
    public void aMaintenanceWindowPickedOnThePageIsSetAndShownByName() throws Exception {
        HelpdeskServer.reset();
        try {
            ChangeDetailActivity page = ChangeScreens.openChange("Replace laptop batteries");
            page.findViewById(R.id.add_maintenance_window).performClick();
            DialogFragment[] picker = new DialogFragment[1];
            await(() -> {
                picker[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_SELECT_MAINTENANCE_WINDOW");
                return picker[0] != null && picker[0].getDialog() != null
                        && ((AlertDialog) picker[0].getDialog()).getListView().getCount() > 0;
            });
            AlertDialog windows = (AlertDialog) picker[0].getDialog();
            assertEquals("Weekend maintenance", windows.getListView().getItemAtPosition(0));
            windows.getListView().performItemClick(null, 0, 0);

            await(() -> texts(page.findViewById(R.id.maintenance_window_value)).contains("Weekend maintenance"));
        } finally {
            HelpdeskServer.reset();
        }
    }
}
