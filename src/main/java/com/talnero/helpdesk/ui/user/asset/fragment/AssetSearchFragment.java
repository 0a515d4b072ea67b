/*
 * Provides the asset search page by overriding three ListSearchFragment hooks. find sends the
 * query to AssetApi.searchAsset and maps each response to its results list. label uses the asset's
 * name as the row text. open starts AssetDetailActivity with the asset's display id and workspace
 * id.
 */
package com.talnero.helpdesk.ui.user.asset.fragment;

import android.os.Bundle;

import Bl.w_2;

import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.data.asset.AssetApi;
import com.talnero.helpdesk.domain.asset.model.CIItem;
import com.talnero.helpdesk.ui.user.asset.activity.AssetDetailActivity;

import java.util.List;

import javax.inject.Inject;

import search.ListSearchFragment;

/** The search screen's assets page: the names of the assets that match; a tapped one opens its page. */
public class AssetSearchFragment extends ListSearchFragment<CIItem> {
    /**
     * Injected in onCreate and null before then, so find can only work after onCreate has run.
     */
    @Inject
    AssetApi assetApi;

    public static AssetSearchFragment newInstance() {
        return new AssetSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, using the search component that the application's component
        // builds.
        TalneRoApp.get(getContext()).getAppComponent().getSearchComponentBuilder().create().inject(this);
    }

    @Override
    protected w_2<List<CIItem>> find(String query) {
        return assetApi.searchAsset(query, 1).map(response -> response.getResults());
    }

    @Override
    protected String label(CIItem asset) {
        return asset.getName();
    }

    @Override
    protected void open(CIItem asset) {
        // Both the display id and the workspace id are passed, so the detail screen gets the
        // workspace together with the id.
        startActivity(AssetDetailActivity.createIntent(requireContext(), asset.getDisplayId(), asset.getWorkspaceId()));
    }
}
