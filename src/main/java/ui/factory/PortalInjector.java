/*
 * Injector for a RequesterFieldView, whose Factory takes a Portal (the parameter is named module).
 */
package ui.factory;

import app.form.maintenance.RequesterFieldView;

import talnero.libraries.common.business.data.model.Portal;

public interface PortalInjector {

    void inject(RequesterFieldView bottomSheetFragment);

    interface Factory {
        PortalInjector create(Portal module);
    }
}
