/*
 * Injector for a ChartFieldView, created by its Factory from an apiUrl and a query.
 */
package ui.factory;

import maintenance.ChartFieldView;

public interface ChartInjector {

    void inject(ChartFieldView bottomSheetFragment);

    interface Factory {
        ChartInjector create(String apiUrl, String query);
    }
}
