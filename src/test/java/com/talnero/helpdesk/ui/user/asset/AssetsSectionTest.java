package com.talnero.helpdesk.ui.user.asset;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.ui.contract.AssetDetailView;
import asset.Asset;
import assetpresenter.AssetsPresenter;
import com.talnero.helpdesk.data.common.AppStore;
import filter.AssetFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The Home assets section's list presenter, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssetsSectionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object[]> calls = new ArrayList<>();
    private AssetsPresenter presenter;

    @Before
    public void signInAsTheSeededAgent() throws Exception {
        presenter = new AssetsPresenter(context, SeededAgent.assetInteractor(context));
        presenter.attachView(SeededAgent.recordingView(AssetDetailView.class, calls));
    }

    static List<String> names(Object assets) {
        List<String> names = new ArrayList<>();
        for (Object asset : (List<?>) assets) {
            names.add(((Asset) asset).getName());
        }
        return names;
    }

    @Test
    public void listsTheAssetsOfTheChosenCiTypeAndShowsTheCoachMarkOnce() throws Exception {
        presenter.getCITypes();
        assertEquals("Hardware", await(calls, "showFilterName", 1)[0]);
        assertEquals(List.of("Rack Server A"), names(await(calls, "showAssets", 1)[0]));
        await(calls, "showCoachMark", 1);
        assertTrue(new AppStore(context).isAssetListCoachScreenShown());

        presenter.onFilterClicked();
        List<?> options = (List<?>) await(calls, "showFilterOptions", 1)[0];
        presenter.onFilterSelected((AssetFilter) options.get(1));
        await(calls, "resetPagination", 1);
        assertEquals(List.of("Dev Laptop 01", "Dev Laptop 02", "Spare Laptop"), names(await(calls, "showAssets", 2)[0]));
        await(calls, "onAllResultsLoaded", 2);
        assertEquals(1, calls.stream().filter(call -> call[0].equals("showCoachMark")).count());
    }

    @Test
    public void aScannedTagListsSeveralMatchesOpensOneAndReportsNone() throws Exception {
        presenter.onBarcodeScanned("TAG-1002");
        Object[] list = await(calls, "openAssetList", 1);
        assertEquals(List.of("Dev Laptop 02", "Spare Laptop"), names(list[0]));
        assertEquals("TAG-1002", list[1]);

        presenter.onBarcodeScanned("sn-s-01");
        Object[] detail = await(calls, "openAssetDetail", 1);
        assertEquals("Rack Server A", ((Asset) detail[0]).getName());
        assertEquals(Boolean.TRUE, detail[1]);

        presenter.onBarcodeScanned("TAG-9999");
        assertTrue(((String) await(calls, "showError", 1)[0]).contains("TAG-9999"));
    }
}
