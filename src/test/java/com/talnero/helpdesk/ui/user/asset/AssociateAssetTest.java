/*
 * Tests associating assets with a change through the asset picker activity. The first test goes
 * through the UI: the change's Assets tab opens the picker, a scanned tag lists two matches, and
 * one is chosen and associated. A second scan of the now-linked serial then returns the
 * already-added flag. The second test builds the picker directly for change 22 and feeds it a code
 * with no match. It answers the create-asset form the picker starts, then reads the association
 * back through the asset interactor. Both tests change server state, so HelpdeskServer is reset at
 * the start and again in a finally block.
 */
package com.talnero.helpdesk.ui.user.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.asset.model.CIItem;
import com.talnero.helpdesk.ui.user.asset.activity.AssetCreateEditActivity;
import com.talnero.helpdesk.ui.user.asset.activity.AssociateAssetActivity;
import com.talnero.helpdesk.ui.user.asset.fragment.AssociatedCIsFragment;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.task.TasksAndTimeTest;

import helpdeskserver.HelpdeskServer;
import screenmodels.Module;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import Bl.w_2;
import talnero.libraries.common.base.data.model.ModuleType;
import vendor.ocr.OcrBarcodeScannerActivity;

/** Associating scanned assets with a change, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssociateAssetTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTagScannedFromAChangesAssetsTabListsItsMatchesAndThePickedOneIsAssociatedWithTheChange() throws Exception {
        HelpdeskServer.reset();
        HomeActivity home = SeededAgent.openSection("Changes");
        ChangeDetailActivity page = TasksAndTimeTest.openChange(home, "Upgrade office suite");
        TasksAndTimeTest.selectTab(page, "Assets");
        // The tab's action button starts the picker for result, and the picker is built by hand
        // from that request.
        page.findViewById(R.id.tab_action_btn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        Activity activity = Robolectric.buildActivity(AssociateAssetActivity.class, picker.intent).setup().get();
        // The picker starts the scanner when it opens; scanned answers it with the tag.
        AssetsSectionTest.scanned(activity, "TAG-1002");
        RecyclerView list = activity.findViewById(R.id.rvAssociateAssetList);
        // Waits for exactly two rows; each row shows the name and CI type joined by a middle dot.
        SeededAgent.await(() -> AssetDetailTest.shownRows(list).size() == 2);
        assertEquals(List.of("Dev Laptop 02 · Laptop", "Spare Laptop · Laptop"), AssetDetailTest.shownRows(list));

        // Tapping the second row selects Spare Laptop, and the button's label counts the
        // selection.
        list.getChildAt(1).performClick();
        Button associate = activity.findViewById(R.id.bAssociateAsset);
        assertEquals("ASSOCIATE ASSETS (1)", associate.getText().toString());
        associate.performClick();
        try {
            SeededAgent.await(activity::isFinishing);
            // The picker's result goes back to the change page, whose Assets tab must then list
            // the picked asset.
            shadowOf(page).receiveResult(picker.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            Fragment tab = null;
            // The loop keeps the last AssociatedCIsFragment it meets; tab stays null if none is
            // attached.
            for (Fragment shown : page.getSupportFragmentManager().getFragments()) {
                tab = shown instanceof AssociatedCIsFragment ? shown : tab;
            }
            View tabView = tab.requireView();
            SeededAgent.await(() -> AssetCreateTest.texts(tabView).contains("Spare Laptop"));
            // Only the picked asset is associated, not the other match.
            assertFalse(AssetCreateTest.texts(tabView).contains("Dev Laptop 02"));

            // Scanned again, a code that matches only what the change holds now is reported as already added.
            page.findViewById(R.id.tab_action_btn).performClick();
            // The same tab action starts a fresh picker, which is built from the next request the
            // page started.
            Activity again = Robolectric.buildActivity(AssociateAssetActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
            AssetsSectionTest.scanned(again, "SN-L-03");
            SeededAgent.await(again::isFinishing);
            assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("EXTRA_KEY_ASSET_ALREADY_ADDED", false));
        } finally {
            HelpdeskServer.reset();
        }
    }

    /** Opens the screen for change 22 and hands it the scanned code. */
    private Activity scan(String code) throws Exception {
        // Builds the picker straight from its module intent for change 22, without going through
        // Home. It starts the scanner when it opens, and the test answers with RESULT_OK and the
        // code in the result extra.
        Intent intent = AssociateAssetActivity.createModuleIntent(context, Module.CHANGES, "22", "1", null, new ArrayList<>());
        Activity activity = Robolectric.buildActivity(AssociateAssetActivity.class, intent).setup().get();
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OcrBarcodeScannerActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("result", code));
        return activity;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCodeThatMatchesNoneIsCreatedAndAssociated() throws Exception {
        HelpdeskServer.reset();
        SeededAgent.signIntoApp(context);
        Activity unknown = scan("TAG-9999");
        ShadowActivity.IntentForResult[] form = new ShadowActivity.IntentForResult[1];
        // With no match, the picker starts the asset form. The test replies with id 3 and the name
        // Rack Server A, as though the form had created that asset.
        SeededAgent.await(() -> (form[0] = shadowOf(unknown).getNextStartedActivityForResult()) != null);
        assertEquals(AssetCreateEditActivity.class.getName(), form[0].intent.getComponent().getClassName());
        shadowOf(unknown).receiveResult(form[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_KEY_IS_ASSET_ID", "3").putExtra("EXTRA_KEY_IS_ASSET_NAME", "Rack Server A"));
        try {
            SeededAgent.await(unknown::isFinishing);
            // The finishing picker must report success in its result extra.
            assertTrue(shadowOf(unknown).getResultIntent().getBooleanExtra("EXTRA_KEY_IS_ASSOCIATE_A_ASSET_SUCCESS", false));
            // The association is read back through the interactor; after the cast,
            // single().blockingGet() waits for the list, whose first item must be the returned
            // asset.
            List<CIItem> items = ((w_2<List<CIItem>>) SeededAgent.assetInteractor(context)
                    .getAssociatedCIsForAModule(ModuleType.CHANGES, "22")).single().blockingGet();
            assertEquals("Rack Server A", items.get(0).getName());
        } finally {
            HelpdeskServer.reset();
        }
    }
}
