/*
 * Two tagged fragments share one container. The overview is placed at first creation. The
 * associations list is added only when its tab is first chosen, and after that it is shown or
 * hidden, never replaced. The overview feeds the activity through its listener: onAssetSelected
 * sets the title, and onAssetPropertiesReady stores the properties that the edit item and the
 * associations tab both need. When properties arrive, the tabs are made visible and an
 * associations list that already exists gets the new name and type. The optional audit update runs
 * on an IO thread and opens the overview on the main thread whether it succeeds or fails.
 */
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
import com.talnero.helpdesk.domain.asset.model.CIItem;
import com.google.android.material.tabs.TabLayout;
import com.talnero.helpdesk.ui.user.asset.fragment.AssetDetailAssociationsFragment;
import com.talnero.helpdesk.ui.user.asset.fragment.AssetDetailOverviewFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * An asset's detail screen, opened from the asset list, a scan or the scan results: the asset's
 * overview, titled with its name. Opened from a scan, it first records the asset's audit as done
 * today, so the overview shows the new audit date. Once the asset is shown, its edit action opens
 * the asset form, and the overview shows the asset again after an edit; its tabs then switch
 * between the overview and the tickets and changes associated with the asset.
 */
public class AssetDetailActivity extends BaseActivity implements AssetDetailOverviewFragment.AssetDetailOverviewListener {
    /**
     * Holds the id the overview is opened for. The second createIntent puts a display id under
     * this same key.
     */
    private static final String EXTRA_KEY_ASSET_ID = "EXTRA_KEY_ASSET_ID";
    private static final String EXTRA_KEY_WORKSPACE_ID = "EXTRA_KEY_WORKSPACE_ID";

    /**
     * Read only as a boolean, with false when the extra is absent.
     */
    private static final String EXTRA_KEY_UPDATE_LAST_AUDIT_DATE = "EXTRA_KEY_UPDATE_LAST_AUDIT_DATE";

    private static final String TAG_OVERVIEW = "asset_overview";
    private static final String TAG_ASSOCIATIONS = "asset_associations";

    @Inject AssetInteractor assetInteractor;

    /**
     * Null until the overview reports the asset's properties. It guards the edit item and is read
     * when the associations tab is first made.
     */
    private AssetPropertiesResponse properties;
    /**
     * Kept so a pending audit update can be dropped on destroy. It stays null when no audit is
     * asked for.
     */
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
        TabLayout tabs = findViewById(R.id.tl_asset_detail_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.asset_detail_tab_overview));
        tabs.addTab(tabs.newTab().setText(R.string.asset_detail_tab_associations));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // After recreation the fragment manager restores the tagged fragments, so neither the
        // audit nor a new overview starts again. The tab listener above is needed in both cases.
        if (savedInstanceState != null) {
            return;
        }
        String assetId = getIntent().getStringExtra(EXTRA_KEY_ASSET_ID);
        if (getIntent().getBooleanExtra(EXTRA_KEY_UPDATE_LAST_AUDIT_DATE, false)) {
            // Errors are turned into completion, so the overview opens even when the audit update
            // fails.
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
        // replace empties the container first. It is called only from onMAMCreate, before any
        // associations fragment exists.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_asset_detail_container, AssetDetailOverviewFragment.newInstanceForAssociatedId(assetId), TAG_OVERVIEW)
                .commit();
    }

    /** Shows the overview (0) or the associations (1), made on their first showing. */
    private void showTab(int position) {
        FragmentManager fragments = getSupportFragmentManager();
        Fragment overview = fragments.findFragmentByTag(TAG_OVERVIEW);
        Fragment associations = fragments.findFragmentByTag(TAG_ASSOCIATIONS);
        FragmentTransaction transaction = fragments.beginTransaction();
        // Any position other than 1 is treated as the overview.
        if (position == 1) {
            if (associations == null) {
                // properties must be set here. onAssetPropertiesReady sets them before it makes
                // the tabs visible.
                CIItem asset = properties.getConfigItem();
                // Added, not replaced, so the overview keeps its state while hidden.
                transaction.add(R.id.fl_asset_detail_container, AssetDetailAssociationsFragment.newInstance(asset.getId(),
                        asset.getDisplayId(), asset.getName(), asset.getCiTypeName()), TAG_ASSOCIATIONS);
            } else {
                transaction.show(associations);
            }
            transaction.hide(overview);
        } else {
            // Switching back shows the kept overview. The associations list is hidden only if it
            // was ever made.
            transaction.show(overview);
            if (associations != null) {
                transaction.hide(associations);
            }
        }
        transaction.commit();
    }

    @Override
    public void onMAMDestroy() {
        // Null when the screen was opened without the audit flag, or after recreation.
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
        // Rebuilds the menu so onMAMPrepareOptionsMenu can show the edit item now that properties
        // exist.
        invalidateOptionsMenu();
        findViewById(R.id.tl_asset_detail_tabs).setVisibility(android.view.View.VISIBLE);
        // An associations list made earlier would still show the old name and type, so it is
        // updated. One not made yet reads properties when it is first created.
        Fragment associations = getSupportFragmentManager().findFragmentByTag(TAG_ASSOCIATIONS);
        if (associations != null) {
            ((AssetDetailAssociationsFragment) associations).updateAssetDetails(properties.getName(), properties.getConfigItem().getCiTypeName());
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_asset_detail;
    }

    @Override
    public boolean onMAMPrepareOptionsMenu(Menu menu) {
        // Hidden until properties are known, because the edit form is built from them.
        menu.findItem(R.id.menu_asset_edit).setVisible(properties != null);
        return super.onMAMPrepareOptionsMenu(menu);
    }

    /** The overview starts the form, as it reads the form's result (request code 1001) to show the asset again. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_asset_edit && properties != null) {
            // Only the overview sets properties, so when they are non-null the overview fragment
            // is there to start the form.
            getSupportFragmentManager().findFragmentByTag(TAG_OVERVIEW)
                    .startActivityForResult(AssetCreateEditActivity.createIntentForEdit(this, properties), 1001);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFinish() {
        // Lets the overview close the whole screen.
        finish();
    }

    @Override
    public void onAssetAction(String action, String assetId, String assetType) {
        // The overview reports no actions that this screen handles.
    }
}
