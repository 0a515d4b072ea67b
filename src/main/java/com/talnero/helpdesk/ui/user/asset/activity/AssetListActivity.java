/*
 * Shows a paged list of assets passed in through the launching intent along with a scanned
 * barcode, and opens an asset's detail screen when a row is tapped. The activity is the view for
 * an injected presenter. It reads the extras, builds the dependency graph from them, wires the
 * recycler view and an endless-scroll listener, attaches itself and asks for the first load. The
 * presenter then pushes rows and load-more states back through the view callbacks, and scrolling
 * near the end of the list asks for the next page.
 */
package com.talnero.helpdesk.ui.user.asset.activity;

import asset.Asset;
import assetpresenter.AssetListPresenter;
import com.talnero.helpdesk.ui.user.asset.adapter.AssetListAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ui.contract.AssetFilterView;
import base.BaseActivity;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import localization.Localizer;
import recyclerlist.EndlessScrollCallback;
import recyclerlist.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AssetListActivity extends BaseActivity implements AssetFilterView, EndlessScrollCallback {
    /**
     * createIntent and readExtras share these keys, so both sides must use the same strings or the
     * extras come back null.
     */
    private static final String EXTRA_KEY_RESPONSE = "EXTRA_KEY_RESPONSE";
    private static final String EXTRA_KEY_BARCODE = "EXTRA_KEY_BARCODE";

    @Inject AssetListPresenter presenter;
    @Inject AssetListAdapter adapter;

    @BindView(R.id.rvAssetList)
    FSRecyclerView rvAssetList;
    @BindView(R.id.vgRoot)
    ViewGroup vgRoot;

    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private List response;
    private String barcode;
    private Unbinder unbinder;

    /**
     * The list is cast to ArrayList, so any other List type throws ClassCastException, and its
     * elements must be Parcelable to be stored. A null barcode is read back as null.
     */
    public static Intent createIntent(Context context, List response, String barcode) {
        Intent i = new Intent(context, AssetListActivity.class);
        i.putParcelableArrayListExtra(EXTRA_KEY_RESPONSE, (ArrayList)response);
        i.putExtra(EXTRA_KEY_BARCODE, barcode);
        return i;
    }

    /**
     * The views must be bound and the adapter injected before this runs, because it uses toolbar,
     * rvAssetList and adapter. setupScrollListener reuses the layout manager created here, so this
     * method must run first.
     */
    private void setupViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(Localizer.Companion
                .translate(getString(R.string.TXT_ASSET_LIST)));
        }

        layoutManager = new LinearLayoutManager(this);
        rvAssetList.setLayoutManager(layoutManager);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        rvAssetList.setItemAnimator(animator);
        // The activity itself receives row taps and forwards the position to the presenter through
        // onItemClick.
        adapter.setItemClickListener(this);
        rvAssetList.setAdapter(adapter);
    }

    /**
     * Each time the listener decides the list is near its end, it asks the presenter for the next
     * page. The page and count arguments it supplies are not used here.
     */
    private void setupScrollListener() {
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AssetListActivity.this.requestNextPage();
            }
        };
        rvAssetList.addOnScrollListener(scrollListener);
    }

    /**
     * Expects the extras written by createIntent. A null bundle would throw here.
     */
    private void readExtras(Bundle bundle) {
        response = bundle.getParcelableArrayList(EXTRA_KEY_RESPONSE);
        barcode = bundle.getString(EXTRA_KEY_BARCODE);
    }

    private void requestAssets() {
        presenter.loadAssets();
    }

    private void requestNextPage() {
        presenter.loadNextPage();
    }

    @Override public void onItemClick(RecyclerView parent, View view, int position) {
        presenter.onItemClicked(position);
    }

    /**
     * Puts the adapter's load-more footer into its loading state. setCount returns it to NONE.
     */
    @Override public void showCount(int count) {
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.LOADING);
    }

    @Override protected int getMenuResId() {
        return 0;
    }

    @Override protected View getRootView() {
        return vgRoot;
    }

    /**
     * Rows are appended rather than replaced, so each page the presenter delivers lands after the
     * rows already shown.
     */
    @Override public void showAssets(List assets) {
        adapter.addItems(assets);
    }

    /**
     * The order matters. Views are bound before anything touches them, and extras are read before
     * injection because the asset component is built from barcode and response. Injection comes
     * before setupViews because the adapter is injected, and the presenter is attached before the
     * first load so its results have a view to reach.
     */
    @Override public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_list);
        unbinder = ButterKnife.bind(this);
        readExtras(getIntent().getExtras());
        TalneRoApp.get(this).component().assetComponent()
            .create(barcode, response)
            .inject(this);
        setupViews();
        setupScrollListener();

        presenter.attachView(this);
        requestAssets();
    }

    /**
     * The presenter is detached before the bound views are cleared, and the base class is torn
     * down last. Unbinding may happen only once, as the view binding's unbind shows.
     */
    @Override public void onMAMDestroy() {
        presenter.detachView();
        unbinder.unbind();
        super.onMAMDestroy();
    }

    /**
     * The home case has no break, so after finish() the base handler still runs, and its return
     * value is passed back for every item.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void setCount(int count) {
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
    }

    /**
     * The position must point at an Asset row, because the item is cast without a check.
     * SINGLE_TOP makes a detail screen already on top receive the new intent instead of having a
     * second copy stacked on it.
     */
    @Override public void selectItem(int position) {
        final Asset asset = (Asset) adapter.getItem(position);
        Intent intent = AssetDetailActivity.createIntent(this, asset.getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
