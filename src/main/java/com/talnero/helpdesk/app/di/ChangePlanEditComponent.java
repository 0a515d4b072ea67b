package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.change.activity.ChangePlanEditActivity;
import com.talnero.helpdesk.ui.user.change.activity.ChangePlanEditActivityInjector;

import javax.inject.Named;

import dagger.BindsInstance;
import dagger.Subcomponent;
import models.ChangePlan;
import presenters.ChangePlanEditPresenter;

/** The edit screen of one planning section of a change. */
@Subcomponent(modules = ChangeModule.class)
public interface ChangePlanEditComponent {

    ChangePlanEditPresenter presenter();

    /** The screen takes its presenter through its injector. */
    default void inject(ChangePlanEditActivity activity) {
        ChangePlanEditActivityInjector.injectPresenter(activity, presenter());
    }

    @Subcomponent.Factory
    interface Factory {
        ChangePlanEditComponent create(@BindsInstance @Named("changeDisplayId") String changeDisplayId,
                                       @BindsInstance ChangePlan changePlan);
    }
}
