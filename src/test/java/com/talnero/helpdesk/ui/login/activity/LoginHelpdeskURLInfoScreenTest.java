package com.talnero.helpdesk.ui.login.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talnero.helpdesk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The URL help screen, started through the app's base activity, closes on a tap on its image and
 * takes no second tap meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHelpdeskURLInfoScreenTest {

    @Test
    public void tapOnImageClosesTheScreenOnce() {
        LoginHelpdeskURLInfoScreen screen = Robolectric.buildActivity(LoginHelpdeskURLInfoScreen.class,
                LoginHelpdeskURLInfoScreen.createIntent(RuntimeEnvironment.getApplication()))
                .setup().get();
        View image = screen.findViewById(R.id.image);

        image.performClick();

        assertTrue(screen.isFinishing());
        assertFalse("the image takes no second tap", image.isEnabled());
    }
}
