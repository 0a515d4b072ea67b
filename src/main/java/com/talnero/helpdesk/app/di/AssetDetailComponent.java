/*
 * Dagger subcomponent that injects the asset detail activity from AssetModule's bindings. Its
 * factory takes no arguments.
 */
package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.asset.activity.AssetDetailActivity;

import dagger.Subcomponent;

/** An asset's detail screen. */
@Subcomponent(modules = AssetModule.class)
public interface AssetDetailComponent {

    void inject(AssetDetailActivity activity);

    @Subcomponent.Factory
    interface Factory {
        AssetDetailComponent create();
    }
}
