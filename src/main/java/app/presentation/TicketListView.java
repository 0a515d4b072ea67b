/*
 * Declares the filter and list calls of a ticket list screen over TicketBaseView: opening and
 * closing the filter panel, its backdrop and progress, filter names, types and values, warnings,
 * network errors, and the ticket list itself.
 */
package app.presentation;

import catalog.ServiceCatalogRequestParams;
import change.ChangeDetailState;

import java.util.List;
import java.util.Map;

import base.TicketBaseView;

public interface TicketListView extends TicketBaseView {
    void openFilters();
    void showOverlayBackDrop();
    void hideClearAllButton();
    /**
     * Receives the whole filtered-list state in one call: the ChangeDetailState, three flags, the
     * filter value type and a date range.
     */
    void showFilteredList(ChangeDetailState changeDetailState, boolean isEnabled, boolean isFilterValuePresent, boolean isFilterValueSelected, String filterValueType, ServiceCatalogRequestParams.DateRange dateRange);
    void setFilterAssetName(String filterAssetName);
    void showMessage(String message);
    void showFilterWarning();
    void setFilterList(List filterList);
    void showProgress();
    void hideOverlayBackDrop();
    void setFilterValueType(String filterValueType);
    void showFilterType(List filterNameList);
    void hideProgress();
    void closeFilters();
    void setFilterValues(Map filterValues);
    void showNetworkError();
    void setTicketList(List ticketList);
}
