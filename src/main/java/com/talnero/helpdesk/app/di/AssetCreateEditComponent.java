/*
 * Dagger subcomponent for the asset create/edit activity. The factory binds a create flag and two
 * optional property responses as instances. Bindings passes them, with the context and
 * AssetModule's interactor, into the presenter. Injection is written by hand in a default method,
 * which hands the provided presenter and tracker to the activity's injector.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import androidx.annotation.Nullable;

import analytics.AnalyticsTracker;

import assetpresenter.AssetCreateEditPresenter;

import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.model.AssetMainPropertiesResponse;
import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;
import com.talnero.helpdesk.ui.user.asset.activity.AssetCreateEditActivity;
import com.talnero.helpdesk.ui.user.asset.activity.AssetCreateEditActivityInjector;

import dagger.BindsInstance;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

/** The asset form, for a new asset (with the form's fields) or an existing one (with its properties). */
@Subcomponent(modules = {AssetModule.class, AssetCreateEditComponent.Bindings.class})
public interface AssetCreateEditComponent {

    AssetCreateEditPresenter presenter();

    AnalyticsTracker tracker();

    // The presenter binding has no scope, so each call to presenter() builds a new presenter.
    // Calling inject twice would give the activity a second, separate presenter.
    default void inject(AssetCreateEditActivity activity) {
        AssetCreateEditActivityInjector.inject(activity, presenter(), tracker());
    }

    @Subcomponent.Factory
    interface Factory {
        AssetCreateEditComponent create(@BindsInstance boolean isCreate, @BindsInstance @Nullable AssetMainPropertiesResponse mainProperties,
                                        @BindsInstance @Nullable AssetPropertiesResponse properties);
    }

    @Module
    final class Bindings {
        @Provides
        static AssetCreateEditPresenter presenter(Context context, AssetInteractor assetInteractor, boolean isCreate,
                                                  @Nullable AssetMainPropertiesResponse mainProperties, @Nullable AssetPropertiesResponse properties) {
            return new AssetCreateEditPresenter(context, assetInteractor, isCreate, mainProperties, properties);
        }
    }
}
