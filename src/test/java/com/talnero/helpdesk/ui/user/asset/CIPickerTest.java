package com.talnero.helpdesk.ui.user.asset;

import static com.talnero.helpdesk.ui.user.asset.AssetsSectionTest.names;
import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.ui.contract.AssetEditView;
import assetpresenter.CIPickerPresenter;
import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.model.AssetDetailAssociationTypes;
import com.talnero.helpdesk.domain.asset.model.AssetAssociationResponse;
import com.talnero.helpdesk.domain.asset.model.CIItem;
import asset.Asset;
import filter.AssetFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import Bl.w_2;
import talnero.libraries.common.base.data.model.ModuleType;

/** Picking configuration items for a change, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CIPickerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object[]> calls = new ArrayList<>();

    @Test
    @SuppressWarnings("unchecked")
    public void searchedItemsOfAChosenTypeAreAssociatedWithTheChangeAndShowInTheAssetsAssociations() throws Exception {
        AssetInteractor interactor = SeededAgent.assetInteractor(context);
        CIPickerPresenter presenter = new CIPickerPresenter(interactor, ModuleType.CHANGES, "22", List.of(2L));
        presenter.attachView(SeededAgent.recordingView(AssetEditView.class, calls));

        presenter.getCITypes();
        assertEquals("Hardware", await(calls, "setCITypeText", 1)[0]);
        assertEquals(List.of("Rack Server A"), names(await(calls, "showCIItems", 1)[0]));
        presenter.onCITypeClicked();
        presenter.onCITypeSelected((AssetFilter) ((List<?>) await(calls, "showCITypeSections", 1)[0]).get(1));
        assertEquals(List.of("Dev Laptop 01", "Spare Laptop"), names(await(calls, "showCIItems", 2)[0]));
        presenter.clearCIItems();
        presenter.loadCIItems("spare", 1);
        List<?> found = (List<?>) await(calls, "showCIItems", 3)[0];
        assertEquals(List.of("Spare Laptop"), names(found));

        presenter.onCIItemClicked(0, (Asset) found.get(0));
        assertEquals(1, await(calls, "updateAssociateCount", 1)[0]);
        presenter.associateSelectedCIs();
        await(calls, "onSelectionDone", 1);

        List<CIItem> changeItems = ((w_2<List<CIItem>>) interactor.getAssociatedCIsForAModule(ModuleType.CHANGES, "22")).single().blockingGet();
        assertEquals("Spare Laptop", changeItems.get(0).getName());
        AssetAssociationResponse associations = ((w_2<AssetAssociationResponse>) interactor
                .getAssetAssociationList("5", 1, 30, AssetDetailAssociationTypes.CHANGES)).single().blockingGet();
        assertEquals("Upgrade office suite", associations.getAssociations().get(0).getSubject());
    }
}
