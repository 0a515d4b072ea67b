/*
 * Dagger subcomponent for the change create/edit activity. Its factory binds ten values: a create
 * flag, four named strings, and optional planning, change window, approval status, asset to
 * associate and requester. Bindings passes all of them, with the context and ChangeModule's change
 * and user interactors, straight into the presenter. The activity gets that presenter through its
 * injector in a default inject method, not through a generated members-injection method.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import androidx.annotation.Nullable;

import com.talnero.helpdesk.domain.change.interactor.ChangeInteractor;
import com.talnero.helpdesk.domain.change.model.ChangeWindowMeta;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.presentation.approval.util.ApprovalStatus;
import com.talnero.helpdesk.ui.user.change.activity.ChangeCreateEditActivity;
import com.talnero.helpdesk.ui.user.change.activity.ChangeCreateEditActivityInjector;

import javax.inject.Named;

import approval.ApprovalTypeOption;
import asset.Asset;
import dagger.BindsInstance;
import dagger.Provides;
import dagger.Subcomponent;
import planning.ChangePlanning;
import presenters.ChangeCreateEditPresenter;

/** The change create and edit screen, for a new change or the change it edits. */
@Subcomponent(modules = {ChangeModule.class, ChangeCreateEditComponent.Bindings.class})
public interface ChangeCreateEditComponent {

    // Unscoped, so each call builds a new presenter from the bound instances.
    ChangeCreateEditPresenter presenter();

    /** The screen takes its presenter through its injector. */
    default void inject(ChangeCreateEditActivity activity) {
        ChangeCreateEditActivityInjector.injectPresenter(activity, presenter());
    }

    @Subcomponent.Factory
    interface Factory {
        ChangeCreateEditComponent create(@BindsInstance @Named("isCreate") boolean isCreate,
                                         @BindsInstance @Nullable @Named("displayId") String displayId,
                                         @BindsInstance @Nullable @Named("workspaceId") String workspaceId,
                                         @BindsInstance @Nullable @Named("stateFlowId") String stateFlowId,
                                         @BindsInstance @Nullable @Named("statusToBeUpdated") String statusToBeUpdated,
                                         @BindsInstance @Nullable ChangePlanning planning,
                                         @BindsInstance @Nullable ChangeWindowMeta changeWindow,
                                         @BindsInstance @Nullable ApprovalStatus approvalStatus,
                                         @BindsInstance @Nullable Asset assetToAssociate,
                                         @BindsInstance @Nullable ApprovalTypeOption requester);
    }

    @dagger.Module
    final class Bindings {
        @Provides
        static ChangeCreateEditPresenter presenter(Context context, ChangeInteractor changeInteractor, UserInteractor userInteractor,
                                                   @Named("isCreate") boolean isCreate,
                                                   @Nullable @Named("displayId") String displayId,
                                                   @Nullable @Named("workspaceId") String workspaceId,
                                                   @Nullable @Named("stateFlowId") String stateFlowId,
                                                   @Nullable @Named("statusToBeUpdated") String statusToBeUpdated,
                                                   @Nullable ChangePlanning planning, @Nullable ChangeWindowMeta changeWindow,
                                                   @Nullable ApprovalStatus approvalStatus, @Nullable Asset assetToAssociate,
                                                   @Nullable ApprovalTypeOption requester) {
            // The argument order must match the presenter's constructor. The four strings all have
            // type String, so swapping two of them would still compile but would pass the wrong
            // values.
            return new ChangeCreateEditPresenter(context, changeInteractor, userInteractor, isCreate, displayId, workspaceId,
                    stateFlowId, statusToBeUpdated, planning, changeWindow, approvalStatus, assetToAssociate, requester);
        }
    }
}
