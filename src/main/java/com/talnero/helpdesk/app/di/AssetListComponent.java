package com.talnero.helpdesk.app.di;

import android.content.Context;

import androidx.annotation.Nullable;

import asset.Asset;
import assetpresenter.AssetsPresenter;

import com.talnero.helpdesk.data.settings.SettingsStore;
import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.ui.user.asset.activity.AssetListActivity;
import com.talnero.helpdesk.ui.user.asset.adapter.AssetListAdapter;
import com.talnero.helpdesk.ui.user.asset.fragment.AssetFragment;

import dagger.BindsInstance;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ui.contract.AssetListPresenterContract;

/**
 * The asset lists: Home's assets section and the list of a scan's matches (for a barcode and the
 * matches already found, both null for the section).
 */
@Subcomponent(modules = {AssetModule.class, AssetListComponent.Bindings.class})
public interface AssetListComponent {

    void inject(AssetFragment fragment);

    void inject(AssetListActivity activity);

    @Subcomponent.Factory
    interface Factory {
        AssetListComponent create(@BindsInstance @Nullable String barcode, @BindsInstance @Nullable List<Asset> scanResults);

        /** Home's assets section, which has no scan to start from. */
        default AssetListComponent create() {
            return create(null, null);
        }
    }

    @Module
    final class Bindings {
        @Provides
        static AssetListPresenterContract presenter(Context context, AssetInteractor assetInteractor) {
            return new AssetsPresenter(context, assetInteractor);
        }

        /** Rows show the asset fields the user chose in the settings, read off the main thread. */
        @Provides
        static AssetListAdapter adapter(Context context, SettingsStore settingsStore) {
            return new AssetListAdapter(context, new ArrayList<>(), Single.fromCallable(() -> settingsStore.getCustomListViewSetting("assets"))
                    .subscribeOn(Schedulers.io()).blockingGet());
        }
    }
}
