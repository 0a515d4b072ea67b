/*
 * Dagger subcomponent that injects both the change detail activity and its overview fragment from
 * one graph built over ChangeModule. The screen module and the change's display id are bound as
 * instances.
 */
package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.change.fragment.ChangeDetailOverviewFragment;

import javax.inject.Named;

import dagger.BindsInstance;
import dagger.Subcomponent;
import screenmodels.Module;

/** The page of one change, by its display id, and its overview tab. */
@Subcomponent(modules = ChangeModule.class)
public interface ChangeDetailComponent {

    void inject(ChangeDetailActivity activity);

    void inject(ChangeDetailOverviewFragment fragment);

    @Subcomponent.Factory
    interface Factory {
        /**
         * Module here is the screenmodels type, not a Dagger module. Neither parameter is marked
         * nullable.
         */
        ChangeDetailComponent create(@BindsInstance Module module, @BindsInstance @Named("changeDisplayId") String changeDisplayId);
    }
}
