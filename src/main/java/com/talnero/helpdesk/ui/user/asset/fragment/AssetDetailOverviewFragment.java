/*
 * Shows the overview of one asset: a list of property rows plus optional "used by" and "managed
 * by" avatar rows. The fragment is built either from a full properties response or from only an
 * asset id. Both are read back from its arguments in onCreate and passed to the injection
 * component, which builds the presenter for that asset. In onActivityCreated it either builds the
 * overview from the response it already has or asks the presenter to load it, and the presenter
 * answers through onAssetLoaded. Each bound overview is reported to the host activity through
 * AssetDetailOverviewListener, which onAttach requires, and then to the presenter.
 */
package com.talnero.helpdesk.ui.user.asset.fragment;

import model.AssetOverview;

import base.BaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.contract.AssetPropertiesView;
import app.widget.SnackbarBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.common.view.UserAvatarView;

import javax.inject.Inject;

import viewutil.ViewHelper;

import propertiesadapter.AssetPropertiesAdapter;

import ui.contract.AssetDetailOverviewPresenter;

/**
 * Acts as the presenter's view; the presenter is attached in onCreateView and detached in
 * onDestroyView, so it can reach the bound views only between those two calls.
 */
public class AssetDetailOverviewFragment extends BaseFragment implements AssetPropertiesView {
    /**
     * Argument key for the full properties response; when it is present the overview is built
     * locally and nothing is loaded.
     */
    private static final String EXTRA_KEY_ASSET_PROPERTIES_RESPONSE = "EXTRA_KEY_ASSET_PROPERTIES_RESPONSE";
    /**
     * Argument key for a bare asset id; this path leaves assetProperties null, so the presenter
     * has to load the asset.
     */
    private static final String EXTRA_KEY_ASSOCIATED_ASSET_ID = "EXTRA_KEY_ASSOCIATED_ASSET_ID";

    @BindView(R.id.cl_managed_by_view_holder) ConstraintLayout managedByViewHolder;
    @BindView(R.id.cl_used_by_view_holder) ConstraintLayout usedByViewHolder;
    @BindView(R.id.vg_root) ViewGroup vgRoot;
    @BindView(R.id.rv_asset_items) FSRecyclerView rvAssetItems;
    @BindView(R.id.pb_progress) ProgressBar pbProgress;
    @BindView(R.id.tv_managed_by) TextView managedBy;
    @BindView(R.id.ua_v_managed_by) UserAvatarView managedByIcon;
    @BindView(R.id.tv_used_by) TextView usedBy;
    @BindView(R.id.ua_v_used_by) UserAvatarView usedByIcon;

    @Inject AssetDetailOverviewPresenter presenter;

    private Unbinder unbinder;
    private AssetPropertiesAdapter adapter;
    private AssetDetailOverviewListener listener;
    /**
     * Null until it comes from the arguments or from onAssetLoaded; bindOverview reads it for the
     * name and workspace id sent to the host.
     */
    private AssetPropertiesResponse assetProperties;
    private String associatedAssetId;
    /**
     * Keeps the overview most recently shown by showOverview.
     */
    private AssetOverview assetOverview;

    //region Setup

    public static AssetDetailOverviewFragment newInstance(AssetPropertiesResponse assetPropertiesResponse) {
        // Factory for the path where the caller already holds the full response; the response is
        // parcelled into the arguments so it survives re-creation.
        AssetDetailOverviewFragment fragment = new AssetDetailOverviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_KEY_ASSET_PROPERTIES_RESPONSE, assetPropertiesResponse);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for the path where only the asset id is known; the properties are fetched later by
     * the presenter.
     */
    public static AssetDetailOverviewFragment newInstanceForAssociatedId(String assetId) {
        AssetDetailOverviewFragment fragment = new AssetDetailOverviewFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_ASSOCIATED_ASSET_ID, assetId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected int getLayoutId() {
        return 2131296800;
    }

    @Override protected View getRootView() {
        return vgRoot;
    }

    /**
     * Fails as soon as the fragment attaches if the host cannot receive the callbacks, rather than
     * at the first callback.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof AssetDetailOverviewListener) {
            listener = (AssetDetailOverviewListener) activity;
        } else {
            throw new ClassCastException("Activity must implement AssetDetailOverviewFragmentListener.");
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are restored before injection because create() takes both the id and the
        // response.
        restoreArguments(getArguments());
        // finish() only asks the activity to close, so the injection below still runs in this
        // call.
        finishIfNoAsset();

        TalneRoApp.from(getContext())
                .getComponent()
                .assetDetailOverviewComponent()
                .create(associatedAssetId, assetProperties)
                .inject(this);
    }

    private void finishIfNoAsset() {
        // Both argument values null means neither factory supplied anything to show.
        if (assetProperties == null && associatedAssetId == null && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * A key that was never put reads back as null, so exactly one of the two fields is normally
     * set.
     */
    private void restoreArguments(Bundle args) {
        if (args != null) {
            assetProperties = args.getParcelable(EXTRA_KEY_ASSET_PROPERTIES_RESPONSE);
            associatedAssetId = args.getString(EXTRA_KEY_ASSOCIATED_ASSET_ID);
        }
    }

    /**
     * Order matters: views are bound before setupList touches the list, and the presenter is
     * attached last so its callbacks find the views and the adapter ready.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asset_detail_overview, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupList();
        hideProgress();
        presenter.attachView(this);
        return view;
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvAssetItems.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        rvAssetItems.addItemDecoration(dividerItemDecoration);
        // The adapter is recreated for each new view hierarchy.
        adapter = new AssetPropertiesAdapter(requireContext());
        rvAssetItems.setAdapter(adapter);
    }

    /**
     * The presenter is detached before unbinding so no callback reaches views that unbind has just
     * set to null.
     */
    @Override public void onDestroyView() {
        presenter.detachView();
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Runs after onCreateView, so both branches can draw into bound views.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (assetProperties == null) loadAsset();
        else bindOverview(presenter.buildOverview(assetProperties));
    }

    private void loadAsset() {
        presenter.loadAsset();
    }
    //endregion

    @Override public void showProperties() {
        hideProgress();
    }

    /**
     * Guarded because the bound field is null after unbind.
     */
    private void hideProgress() {
        if (pbProgress != null) pbProgress.setVisibility(View.GONE);
    }

    /**
     * Stores the response before bindOverview, which reads the field rather than its argument.
     */
    @Override public void onAssetLoaded(AssetOverview assetOverview, AssetPropertiesResponse assetProperties) {
        this.assetProperties = assetProperties;
        listener.onAssetPropertiesReady(assetProperties);
        bindOverview(assetOverview);
    }

    /**
     * Draws the rows first, then tells the host which asset is shown, then notifies the presenter.
     */
    private void bindOverview(AssetOverview assetOverview) {
        showOverview(assetOverview);
        // An empty name is sent when no response is held.
        String assetName = assetProperties != null ? assetProperties.getName() : "";
        listener.onAssetSelected(assetName, assetProperties.getWorkspaceId());
        presenter.onAssetShown(assetProperties);
    }

    /**
     * Each person row is hidden when its value is null; otherwise the same string feeds both the
     * avatar and the label.
     */
    private void showOverview(AssetOverview assetOverview) {
        this.assetOverview = assetOverview;
        adapter.setItems(assetOverview.getProperties());
        if (assetOverview.getUsedBy() == null) {
            usedByViewHolder.setVisibility(View.GONE);
        } else {
            usedByViewHolder.setVisibility(View.VISIBLE);
            usedByIcon.setUser(assetOverview.getUsedBy(), "");
            ViewHelper.setText(usedBy, assetOverview.getUsedBy());
        }

        if (assetOverview.getManagedBy() == null) {
            managedByViewHolder.setVisibility(View.GONE);
        } else {
            managedByViewHolder.setVisibility(View.VISIBLE);
            managedByIcon.setUser(assetOverview.getManagedBy(), "");
            ViewHelper.setText(managedBy, assetOverview.getManagedBy());
        }
    }

    @Override public void showError(String message) {
        new SnackbarBuilder(vgRoot, message).build().show();
    }

    /**
     * Only forwards onFinish to the host activity.
     */
    @Override public void hidePropertiesLoading() {
        listener.onFinish();
    }

    /**
     * Only makes the progress bar visible.
     */
    @Override public void showEditButton() {
        if (pbProgress != null) pbProgress.setVisibility(View.VISIBLE);
    }

    @Override public void onAssetAction(String action, String assetId, String assetType) {
        this.listener.onAssetAction(action, assetId, assetType);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1001 is handled here; every other code goes to the superclass.
        if (requestCode == 1001) {
            onEditResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onEditResult(int resultCode, Intent data) {
        // A cancelled result or one without data is ignored; a missing extra reads as false.
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean shouldRefreshAssets = data.getBooleanExtra("EXTRA_KEY_IS_ASSET_EDITED_SUCCESSFULLY", false);
            presenter.onAssetEdited(shouldRefreshAssets);
        }
    }

    /**
     * Callback for communication with parent activity
     */
    public interface AssetDetailOverviewListener {
        /**
         * Called from bindOverview each time an overview is bound.
         */
        void onAssetSelected(String assetName, String workspaceId);

        /**
         * Called only after the presenter has loaded the asset, not when the response came in the
         * arguments.
         */
        void onAssetPropertiesReady(AssetPropertiesResponse properties);

        /**
         * Triggered by the presenter through hidePropertiesLoading.
         */
        void onFinish();

        void onAssetAction(String action, String assetId, String assetType);
    }
}
