/*
 * Injector for a ChipListFieldView, created from type, module, chartField, a UserRepository2
 * passed as query, the sheet flag and preselected items.
 */
package ui.factory;

import app.form.maintenance.ChipListFieldView;

import app.notification.UserRepository2;

import java.util.List;

public interface FilterInjector {

    void inject(ChipListFieldView bottomSheetFragment);

    interface Factory {
        FilterInjector create(String type, long module, String chartField, UserRepository2 query, Boolean sheet, List preselected);
    }
}
