package com.talnero.helpdesk.app.di;

import app.form.maintenance.RequesterFieldAccessor;
import app.form.maintenance.RequesterFieldView;
import dagger.BindsInstance;
import dagger.Subcomponent;
import presenters.RequesterFieldPresenter;
import talnero.libraries.common.business.data.model.Portal;

/** The requester field of the forms, searching on the given portal. */
@Subcomponent
public interface RequesterFieldComponent {

    RequesterFieldPresenter presenter();

    /** The field's members are set through its accessor. */
    default void inject(RequesterFieldView view) {
        RequesterFieldAccessor.setPresenter(view, presenter());
        RequesterFieldAccessor.setEventBus(view, ro.c_2.c());
    }

    @Subcomponent.Factory
    interface Factory {
        RequesterFieldComponent create(@BindsInstance Portal portal);
    }
}
