/*
 * Checks the asset detail screen reached by tapping a row in Home's assets section. One test
 * checks that its overview list shows the asset's fields, vendor, cost and user. The other checks
 * that the edit menu opens the form and that a saved change flows back into the overview. Rows are
 * read by forcing a RecyclerView into a fixed 480 by 4000 pixel layout and collecting the texts of
 * its children, because RecyclerView binds only the rows that fit. The texts and shownRows helpers
 * are shared with the other asset tests.
 */
package com.talnero.helpdesk.ui.user.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.activity.AssetCreateEditActivity;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An asset's detail screen, opened from Home's assets section as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssetDetailTest {
    /**
     * Unlike AssetCreateTest.views, this stops at a TextView and descends only into other
     * ViewGroups, adding each TextView's text in tree order.
     */
    static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The texts of the overview's rows, laid out on a tall screen so that every row binds. */
    static List<String> shownRows(Activity activity) {
        return shownRows((RecyclerView) activity.findViewById(R.id.rv_asset_items));
    }

    /** The texts of a list's rows, laid out on a tall screen so that every row binds. */
    static List<String> shownRows(RecyclerView rows) {
        // An exact, tall measure followed by layout makes the RecyclerView bind every row that
        // fits in 4000 pixels; rows beyond that height stay unbound and are not read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        List<String> shown = new ArrayList<>();
        texts(rows, shown);
        return shown;
    }

    @Test
    public void theOverviewShowsTheAssetsFieldsItsVendorsPriceAndWhoUsesIt() throws Exception {
        HelpdeskServer.reset();
        HomeActivity home = SeededAgent.openSection("Assets");
        // The asset checked is a laptop, so the section's filter is switched from its default type
        // first.
        AssetsSectionTest.chooseCiType(home, "Laptop");
        Activity activity = AssetsSectionTest.openAsset(home, "Dev Laptop 01");

        List<String> shown = shownRows(activity);
        assertTrue(shown.toString(), shown.containsAll(List.of("Asset tag", "TAG-1001", "Asset type", "Laptop", "Operating system", "Linux",
                "Vendor", "Northwind Hardware", "Cost", "1200.00")));
        assertEquals("Robin Requester", ((TextView) activity.findViewById(R.id.tv_used_by)).getText().toString());
        // A gone progress bar shows that loading has ended.
        assertEquals(View.GONE, activity.findViewById(R.id.pb_progress).getVisibility());
    }

    @Test
    public void theEditActionOpensTheAssetFormAndTheOverviewShowsTheSavedAsset() throws Exception {
        HelpdeskServer.reset();
        Activity activity = AssetsSectionTest.openAsset(SeededAgent.openSection("Assets"), "Rack Server A");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_asset_edit));
        // The edit action starts the form for result; the intent is taken from the shadow and the
        // form is built from it by hand.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        AssetCreateEditActivity form = Robolectric.buildActivity(AssetCreateEditActivity.class, edit).setup().get();
        SeededAgent.await(() -> form.findAssetPresenter("asset_tag") != null);
        // The form opens filled with the asset's current tag.
        assertEquals("TAG-2001", form.findAssetPresenter("asset_tag").getValue());
        form.findAssetPresenter("asset_tag").setValue("TAG-5005");
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_done).performClick();
        SeededAgent.await(form::isFinishing);

        // The form's result is passed back to the detail screen, whose overview must then show the
        // new tag.
        shadowOf(activity).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The edited tag lives in HelpdeskServer, so the finally block resets it even if the wait
        // fails, keeping later tests on seeded data.
        try {
            SeededAgent.await(() -> shownRows(activity).contains("TAG-5005"));
        } finally {
            HelpdeskServer.reset();
        }
    }
}
