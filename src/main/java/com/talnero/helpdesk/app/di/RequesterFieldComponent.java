package com.talnero.helpdesk.app.di;

import app.form.maintenance.RequesterFieldAccessor;
import app.form.maintenance.RequesterFieldView;
import dagger.BindsInstance;
import dagger.Subcomponent;
import presenters.RequesterFieldPresenter;
import talnero.libraries.common.business.data.model.Portal;
import ui.factory.PortalInjector;

/** The requester field of the forms, searching on the given portal. */
@Subcomponent
public interface RequesterFieldComponent extends PortalInjector {

    RequesterFieldPresenter presenter();

    /** The field's members are set through its accessor. */
    @Override
    default void inject(RequesterFieldView view) {
        RequesterFieldAccessor.setPresenter(view, presenter());
        RequesterFieldAccessor.setEventBus(view, ro.c_2.c());
    }

    @Subcomponent.Factory
    interface Factory extends PortalInjector.Factory {
        @Override
        RequesterFieldComponent create(@BindsInstance Portal portal);
    }
}
