package com.talnero.helpdesk.ui.user.asset.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;
import com.talnero.helpdesk.ui.user.asset.fragment.AssetDetailOverviewFragment;

import base.BaseActivity;

/**
 * An asset's detail screen, opened from the asset list, a scan or the scan results: the asset's
 * overview, titled with its name.
 */
public class AssetDetailActivity extends BaseActivity implements AssetDetailOverviewFragment.AssetDetailOverviewListener {
    private static final String EXTRA_KEY_ASSET_ID = "EXTRA_KEY_ASSET_ID";
    private static final String EXTRA_KEY_WORKSPACE_ID = "EXTRA_KEY_WORKSPACE_ID";

    private AssetPropertiesResponse properties;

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
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_asset_detail_container,
                            AssetDetailOverviewFragment.newInstanceForAssociatedId(getIntent().getStringExtra(EXTRA_KEY_ASSET_ID)))
                    .commit();
        }
    }

    @Override
    public void onAssetSelected(String assetName, String workspaceId) {
        setTitle(assetName);
    }

    @Override
    public void onAssetPropertiesReady(AssetPropertiesResponse properties) {
        this.properties = properties;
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
