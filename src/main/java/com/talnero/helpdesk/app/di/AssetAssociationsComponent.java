/*
 * Dagger subcomponent for an asset's associations tab. Its factory binds the asset's display id,
 * and the Bindings module combines that id with AssetModule's interactor, a mapper built on the
 * context, and the user's ESM flag to build the presenter that is injected into the fragment.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import app.asset.association.AssetAssociationMapper;

import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.ui.user.asset.fragment.AssetDetailAssociationsFragment;

import dagger.BindsInstance;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import language.FsPirateLanguage;
import presenter.AssetAssociationsPresenter;

/** An asset's associations tab, for the asset's display id. */
@Subcomponent(modules = {AssetModule.class, AssetAssociationsComponent.Bindings.class})
public interface AssetAssociationsComponent {

    void inject(AssetDetailAssociationsFragment fragment);

    @Subcomponent.Factory
    interface Factory {
        AssetAssociationsComponent create(@BindsInstance String assetDisplayId);
    }

    @Module
    final class Bindings {
        @Provides
        static AssetAssociationsPresenter presenter(Context context, AssetInteractor assetInteractor, UserInteractor userInteractor,
                                                    String assetDisplayId) {
            // The ESM flag is read once, when the presenter is provided, and is passed as a plain
            // boolean, so a later change to the flag does not reach this presenter.
            return new AssetAssociationsPresenter(assetInteractor, new AssetAssociationMapper(new FsPirateLanguage(context)),
                    assetDisplayId, userInteractor.isESMEnabled());
        }
    }
}
