/*
 * Injector for a SearchableLookupFieldView, created from type, module, chartField, a
 * UserRepository2 passed as query, and preselected items.
 */
package ui.factory;

import app.form.maintenance.SearchableLookupFieldView;

import app.notification.UserRepository2;

import java.util.List;

public interface SearchInjector {

    void inject(SearchableLookupFieldView bottomSheetFragment);

    interface Factory {
        SearchInjector create(String type, long module, String chartField, UserRepository2 query, List preselected);
    }
}
