package com.talnero.helpdesk.ui.user.asset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.fragment.AssetAssociationChooserFragment;
import com.talnero.helpdesk.ui.user.change.activity.ChangeCreateEditActivity;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An asset's associations tab, opened from Home's assets section as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssetAssociationsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theTabListsTheTicketsThenTheChangesOpensOneAndRaisesANewChangeWithTheAsset() throws Exception {
        HelpdeskServer.reset();
        HomeActivity home = SeededAgent.openSection("Assets");
        AssetsSectionTest.chooseCiType(home, "Laptop");
        AppCompatActivity activity = AssetsSectionTest.openAsset(home, "Dev Laptop 01");
        ((TabLayout) activity.findViewById(R.id.tl_asset_detail_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = activity.findViewById(R.id.rvAssociations);
        SeededAgent.await(() -> AssetDetailTest.shownRows(rows).contains("#1 Laptop will not boot"));

        activity.findViewById(R.id.vgFilterLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("asset_associations");
        DialogFragment types = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        ((ListView) ((ViewGroup) types.getView()).getChildAt(1)).performItemClick(null, 1, 1);
        SeededAgent.await(() -> AssetDetailTest.shownRows(rows).contains("#21 Replace laptop batteries"));
        rows.getChildAt(0).performClick();
        assertEquals(ChangeDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.associateAssetView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof AssetAssociationChooserFragment) {
                ((AssetAssociationChooserFragment) shown).tvAssociateChange.performClick();
            }
        }
        Intent form = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChangeCreateEditActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("1", ((asset.Asset) form.getParcelableExtra("key_asset_to_associate")).getId());
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, new Intent().putExtra("EXTRA_KEY_IS_CHANGE_CREATED_SUCCESSFULLY", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.asset_associated_new_change), ShadowToast.getTextOfLatestToast());
    }
}
