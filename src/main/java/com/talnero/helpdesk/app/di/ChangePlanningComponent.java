/*
 * Dagger subcomponent for the change planning fragment. It binds the change's display id and
 * assigns the presenter from ChangeModule's graph directly to the fragment's field.
 */
package com.talnero.helpdesk.app.di;

import androidx.annotation.Nullable;

import com.talnero.helpdesk.ui.user.change.fragment.ChangePlanningFragment;

import javax.inject.Named;

import changepresenter.ChangePlanningPresenter;
import dagger.BindsInstance;
import dagger.Subcomponent;

/** The planning of one change. */
@Subcomponent(modules = ChangeModule.class)
public interface ChangePlanningComponent {

    ChangePlanningPresenter presenter();

    default void inject(ChangePlanningFragment fragment) {
        fragment.presenter = presenter();
    }

    @Subcomponent.Factory
    interface Factory {
        /**
         * The display id may be null and is bound as is under the changeDisplayId name.
         */
        ChangePlanningComponent create(@BindsInstance @Nullable @Named("changeDisplayId") String changeDisplayId);
    }
}
