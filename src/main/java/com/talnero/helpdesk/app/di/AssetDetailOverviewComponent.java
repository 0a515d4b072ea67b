/*
 * Dagger subcomponent for the asset overview fragment. It binds an optional asset id and optional
 * loaded properties. The fragment receives AssetOverviewPresenter through the
 * AssetDetailOverviewPresenter contract.
 */
package com.talnero.helpdesk.app.di;

import androidx.annotation.Nullable;

import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;
import com.talnero.helpdesk.ui.user.asset.fragment.AssetDetailOverviewFragment;

import assetpresenter.AssetOverviewPresenter;
import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import ui.contract.AssetDetailOverviewPresenter;

/** An asset's overview tab, for an asset id to load or for properties already loaded. */
@Subcomponent(modules = {AssetModule.class, AssetDetailOverviewComponent.Bindings.class})
public interface AssetDetailOverviewComponent {

    void inject(AssetDetailOverviewFragment fragment);

    @Subcomponent.Factory
    interface Factory {
        AssetDetailOverviewComponent create(@BindsInstance @Nullable String associatedAssetId,
                                            @BindsInstance @Nullable AssetPropertiesResponse assetProperties);
    }

    @Module
    abstract class Bindings {
        @Binds
        abstract AssetDetailOverviewPresenter presenter(AssetOverviewPresenter presenter);
    }
}
