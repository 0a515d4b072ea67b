package com.talnero.helpdesk.ui.user.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.activity.AssetCreateEditActivity;
import com.talnero.helpdesk.ui.user.asset.activity.AssetDetailActivity;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

/** An asset's detail screen, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssetDetailTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The texts of the overview's rows, laid out on a tall screen so that every row binds. */
    private static List<String> shownRows(Activity activity) {
        return shownRows((RecyclerView) activity.findViewById(R.id.rv_asset_items));
    }

    /** The texts of a list's rows, laid out on a tall screen so that every row binds. */
    static List<String> shownRows(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        List<String> shown = new ArrayList<>();
        texts(rows, shown);
        return shown;
    }

    @Test
    public void theOverviewShowsTheAssetsFieldsItsVendorsPriceAndWhoUsesIt() throws Exception {
        SeededAgent.signIntoApp(context);
        Activity activity = Robolectric.buildActivity(AssetDetailActivity.class, AssetDetailActivity.createIntent(context, "1")).setup().get();
        SeededAgent.await(() -> "Dev Laptop 01".contentEquals(activity.getTitle()));

        List<String> shown = shownRows(activity);
        assertTrue(shown.toString(), shown.containsAll(List.of("Asset tag", "TAG-1001", "Asset type", "Laptop", "Operating system", "Linux",
                "Vendor", "Northwind Hardware", "Cost", "1200.00")));
        assertEquals("Robin Requester", ((TextView) activity.findViewById(R.id.tv_used_by)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_progress).getVisibility());
    }

    @Test
    public void openedFromAScanTheAuditIsRecordedBeforeTheOverviewShowsIt() throws Exception {
        SeededAgent.signIntoApp(context);
        Activity activity = Robolectric.buildActivity(AssetDetailActivity.class, AssetDetailActivity.createIntent(context, "3", "1")
                .putExtra("EXTRA_KEY_UPDATE_LAST_AUDIT_DATE", true)).setup().get();
        SeededAgent.await(() -> "Rack Server A".contentEquals(activity.getTitle()));

        List<String> shown = shownRows(activity);
        assertTrue(shown.toString(), shown.containsAll(List.of("Last audit", LocalDate.now(ZoneOffset.UTC).toString())));
    }

    @Test
    public void theEditActionOpensTheAssetFormAndTheOverviewShowsTheSavedAsset() throws Exception {
        SeededAgent.signIntoApp(context);
        Activity activity = Robolectric.buildActivity(AssetDetailActivity.class, AssetDetailActivity.createIntent(context, "5")).setup().get();
        SeededAgent.await(() -> "Spare Laptop".contentEquals(activity.getTitle()));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_asset_edit));
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        AssetCreateEditActivity form = Robolectric.buildActivity(AssetCreateEditActivity.class, edit).setup().get();
        SeededAgent.await(() -> form.findAssetPresenter("asset_tag") != null);
        assertEquals("TAG-1002", form.findAssetPresenter("asset_tag").getValue());
        form.findAssetPresenter("asset_tag").setValue("TAG-5005");
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_done).performClick();
        SeededAgent.await(form::isFinishing);

        shadowOf(activity).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        try {
            SeededAgent.await(() -> shownRows(activity).contains("TAG-5005"));
        } finally {
            HelpdeskServer.reset();
        }
    }
}
