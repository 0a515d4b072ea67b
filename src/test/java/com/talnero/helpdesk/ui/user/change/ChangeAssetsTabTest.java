package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.talnero.helpdesk.ui.user.asset.activity.AssociateAssetActivity;
import com.talnero.helpdesk.ui.user.asset.fragment.AssociatedCIsFragment;

import helpdeskserver.HelpdeskServer;
import l3.Module;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The associated assets tab of a change, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAssetsTabTest {

    @Test
    public void listsTheChangesAssetsAndOpensThePickerForTheChange() throws Exception {
        HelpdeskServer.reset();
        ChangeScreens.signIn(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AssociatedCIsFragment tab = AssociatedCIsFragment.newInstance(Module.CHANGES, "21", "2", null, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        await(() -> texts(tab.requireView()).contains("Dev Laptop 01"));

        tab.onAssociateAssetClicked();
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(AssociateAssetActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("21", picker.getStringExtra("EXTRA_KEY_MODULE_ID"));
    }
}
