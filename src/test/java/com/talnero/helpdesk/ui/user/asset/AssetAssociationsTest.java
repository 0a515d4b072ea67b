package com.talnero.helpdesk.ui.user.asset;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.asset.association.AssetAssociationMapper;
import app.ui.contract.AssetListView;
import association.AssetAssociation;
import filter.AssetFilter;
import language.FsPirateLanguage;
import presenter.AssetAssociationsPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** An asset's associations, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssetAssociationsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object[]> calls = new ArrayList<>();

    private static List<String> subjects(Object rows) {
        List<String> subjects = new ArrayList<>();
        for (Object row : (List<?>) rows) {
            subjects.add(((AssetAssociation) row).getSubject());
        }
        return subjects;
    }

    @Test
    public void ticketsShowFirstTheFilterSwitchesToChangesAndAChangeOpens() throws Exception {
        AssetAssociationsPresenter presenter = new AssetAssociationsPresenter(SeededAgent.assetInteractor(context),
                new AssetAssociationMapper(new FsPirateLanguage(context)), "1", false);
        presenter.attach(SeededAgent.recordingView(AssetListView.class, calls));

        presenter.loadAssociations();
        assertEquals(List.of("Laptop will not boot"), subjects(await(calls, "showAssociations", 1)[0]));
        assertEquals(List.of("Tickets", true), List.of(await(calls, "showFilter", 1)));

        presenter.onFilterClicked();
        List<?> options = (List<?>) await(calls, "showOptionChooser", 1)[0];
        assertEquals(2, options.size());
        presenter.onFilterSelected((AssetFilter) options.get(1));
        List<?> changes = (List<?>) await(calls, "showAssociations", 2)[0];
        assertEquals(List.of("Replace laptop batteries"), subjects(changes));

        presenter.onAssociationClicked((AssetAssociation) changes.get(0));
        assertEquals("21", await(calls, "showTitle", 1)[0]);
    }
}
