/*
 * Injector for a FormMaintenanceWindowFieldView, made by an argument-free Factory.
 */
package ui.factory;

import app.form.maintenance.FormMaintenanceWindowFieldView;

public interface ReportInjector {

    void inject(FormMaintenanceWindowFieldView bottomSheetFragment);

    interface Factory {
        ReportInjector create();
    }
}
