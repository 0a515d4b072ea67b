package com.talnero.helpdesk.ui.user.asset.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;
import com.talnero.helpdesk.ui.user.asset.fragment.AssetDetailOverviewFragment;

import base.BaseActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * An asset's detail screen, opened from the asset list, a scan or the scan results: the asset's
 * overview, titled with its name. Opened from a scan, it first records the asset's audit as done
 * today, so the overview shows the new audit date. Once the asset is shown, its edit action opens
 * the asset form, and the overview shows the asset again after an edit.
 */
public class AssetDetailActivity extends BaseActivity implements AssetDetailOverviewFragment.AssetDetailOverviewListener {
    private static final String EXTRA_KEY_ASSET_ID = "EXTRA_KEY_ASSET_ID";
    private static final String EXTRA_KEY_WORKSPACE_ID = "EXTRA_KEY_WORKSPACE_ID";

    private static final String EXTRA_KEY_UPDATE_LAST_AUDIT_DATE = "EXTRA_KEY_UPDATE_LAST_AUDIT_DATE";

    @Inject AssetInteractor assetInteractor;

    private AssetPropertiesResponse properties;
    private Disposable audit;

    public static Intent createIntent(Context context, String assetId) {
        return new Intent(context, AssetDetailActivity.class).putExtra(EXTRA_KEY_ASSET_ID, assetId);
    }

    public static Intent createIntent(Context context, String assetDisplayId, String workspaceId) {
        return createIntent(context, assetDisplayId).putExtra(EXTRA_KEY_WORKSPACE_ID, workspaceId);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_detail);
        TalneRoApp.get(this).getAppComponent().assetDetailComponent().create().inject(this);
        if (savedInstanceState != null) {
            return;
        }
        String assetId = getIntent().getStringExtra(EXTRA_KEY_ASSET_ID);
        if (getIntent().getBooleanExtra(EXTRA_KEY_UPDATE_LAST_AUDIT_DATE, false)) {
            audit = assetInteractor.updateLastAuditDate(assetId).completable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                    .onErrorComplete()
                    .subscribe(() -> showOverview(assetId));
        } else {
            showOverview(assetId);
        }
    }

    private void showOverview(String assetId) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_asset_detail_container, AssetDetailOverviewFragment.newInstanceForAssociatedId(assetId))
                .commit();
    }

    @Override
    public void onMAMDestroy() {
        if (audit != null) {
            audit.dispose();
        }
        super.onMAMDestroy();
    }

    @Override
    public void onAssetSelected(String assetName, String workspaceId) {
        setTitle(assetName);
    }

    @Override
    public void onAssetPropertiesReady(AssetPropertiesResponse properties) {
        this.properties = properties;
        invalidateOptionsMenu();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_asset_detail;
    }

    @Override
    public boolean onMAMPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_asset_edit).setVisible(properties != null);
        return super.onMAMPrepareOptionsMenu(menu);
    }

    /** The overview starts the form, as it reads the form's result (request code 1001) to show the asset again. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_asset_edit && properties != null) {
            getSupportFragmentManager().findFragmentById(R.id.fl_asset_detail_container)
                    .startActivityForResult(AssetCreateEditActivity.createIntentForEdit(this, properties), 1001);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onAssetAction(String action, String assetId, String assetType) {
        // The overview reports no actions that this screen handles.
    }
}
