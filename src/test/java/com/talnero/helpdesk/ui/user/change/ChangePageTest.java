package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.timeentry.activity.TimeLogsActivity;

import l3.AssetFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The change page's actions, as the seeded agent on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addTimeOpensTheTimeLogsOfTheChangeByItsNumber() throws Exception {
        SignInTest.signInAgent();
        ChangeDetailActivity page = Robolectric.buildActivity(ChangeDetailActivity.class, ChangeDetailActivity.createIntent(context, "21")).setup().get();
        await(() -> texts(page.getWindow().getDecorView()).contains("Replace laptop batteries"));

        page.onOptionChooserSelected(new AssetFilter("add time", "ADD_TIME"));
        Intent started = shadowOf(page).getNextStartedActivity();
        while (started != null && !TimeLogsActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(page).getNextStartedActivity();
        }
        assertEquals("21", started.getStringExtra("EXTRA_KEY_MODULE_ID"));
    }
}
