package com.talnero.helpdesk.ui.user.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.asset.model.CIItem;
import com.talnero.helpdesk.ui.user.asset.activity.AssociateAssetActivity;

import helpdeskserver.HelpdeskServer;
import l3.Module;
import model.AssociatedCI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    @SuppressWarnings("unchecked")
    public void aScannedTagListsTheMatchesTheChangeLacksAndThePickedOneIsAssociated() throws Exception {
        HelpdeskServer.reset();
        SeededAgent.signIntoApp(context);
        List<AssociatedCI> associated = new ArrayList<>(List.of(new AssociatedCI(2, "Dev Laptop 02")));
        Intent intent = AssociateAssetActivity.createModuleIntent(context, Module.CHANGES, "22", "1", null, associated);
        Activity activity = Robolectric.buildActivity(AssociateAssetActivity.class, intent).setup().get();

        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OcrBarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "TAG-1002"));
        RecyclerView list = activity.findViewById(R.id.rvAssociateAssetList);
        SeededAgent.await(() -> !AssetDetailTest.shownRows(list).isEmpty());
        assertEquals(List.of("Spare Laptop · Laptop"), AssetDetailTest.shownRows(list));

        list.getChildAt(0).performClick();
        Button associate = activity.findViewById(R.id.bAssociateAsset);
        assertEquals("ASSOCIATE ASSETS (1)", associate.getText().toString());
        associate.performClick();
        try {
            SeededAgent.await(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("EXTRA_KEY_IS_ASSOCIATE_A_ASSET_SUCCESS", false));
            List<CIItem> items = ((w_2<List<CIItem>>) SeededAgent.assetInteractor(context)
                    .getAssociatedCIsForAModule(ModuleType.CHANGES, "22")).single().blockingGet();
            assertEquals("Spare Laptop", items.get(0).getName());
        } finally {
            HelpdeskServer.reset();
        }
    }
}
