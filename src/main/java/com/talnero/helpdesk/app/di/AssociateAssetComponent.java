/*
 * Dagger subcomponent for the associate-asset activity, which binds one presenter Target instance.
 * The default factory overload packs the record's module, ids and already-associated lists into
 * that Target, so callers can pass the loose values instead.
 */
package com.talnero.helpdesk.app.di;

import androidx.annotation.Nullable;

import assetpresenter.AssociateAssetPresenter;

import com.talnero.helpdesk.ui.user.asset.activity.AssociateAssetActivity;

import java.util.List;

import dagger.BindsInstance;
import dagger.Subcomponent;
import screenmodels.Module;

/** The screen that associates scanned assets with a record (or hands them to the record's form). */
@Subcomponent(modules = AssetModule.class)
public interface AssociateAssetComponent {

    void inject(AssociateAssetActivity activity);

    @Subcomponent.Factory
    interface Factory {
        AssociateAssetComponent create(@BindsInstance AssociateAssetPresenter.Target target);

        /**
         * Every argument may be null and goes into the Target unchanged. The two lists are untyped
         * (List<?>).
         */
        default AssociateAssetComponent create(@Nullable Module module, @Nullable String moduleId, @Nullable String moduleWorkspaceId,
                                               @Nullable List<?> associatedCiList, @Nullable List<?> associatedAssets) {
            return create(new AssociateAssetPresenter.Target(module, moduleId, moduleWorkspaceId, associatedCiList, associatedAssets));
        }
    }
}
