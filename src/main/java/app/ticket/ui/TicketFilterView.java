/*
 * Extends TicketBaseView with a ticket filter screen: pickers for statuses, agents, groups,
 * priorities, sources, types, labels, categories, departments and requesters, plus date ranges,
 * saved filters and a field picker. Filter state moves as raw Maps through applyFilters,
 * restoreFilters and getFilters, so the compiler does not check their keys or values.
 */
package app.ticket.ui;

import catalog.ServiceCatalogRequestParams;

import templates.AccessibleTemplates;

import option.ApprovalTypeOption;

import formmodel.FormFieldModel;

import talnero.libraries.ticket.lib.data.model.Ticket2;

import screenmodels.Module;

import base.TicketBaseView;

import java.util.List;
import java.util.Map;

public interface TicketFilterView extends TicketBaseView {
    void clearFilters();

    void applyFilters(Map map);

    void selectRequester(ApprovalTypeOption requester);

    void hideFilters();

    void showCategories(List categories, String permission);

    Map getFilters();

    void showStatuses(List statuses);

    void showDueDates();

    void hideDueDates();

    void resetPagination();

    void showAgents();

    void showGroups();

    void showPriorities();

    void showSources();

    void restoreFilters(Map map);

    /**
     * DateRange is a type nested in ServiceCatalogRequestParams; it comes paired with a fieldKey,
     * the same kind of string key that showDateValue and findFilterItem take.
     */
    void showDateRange(String fieldKey, ServiceCatalogRequestParams.DateRange dateRange);

    void showTypes();

    void showSavedFilters();

    void saveFilter();

    void showLabels();

    void showRequesterPicker();

    void setSearchQuery(String str);

    void hideLoading();

    /**
     * showFieldPicker and hideFieldPicker take the same Module and AccessibleTemplates pair.
     */
    void showFieldPicker(Module module, AccessibleTemplates templates);

    void resetFilterState();

    void showRangeError(String first, String second);

    void showTicketPreview(Ticket2 ticket);

    void showDateValue(String fieldKey, String value);

    void showRefreshed();

    /**
     * The only method that returns a FormFieldModel; updateFilterItem takes a string key and a
     * FormFieldModel back.
     */
    FormFieldModel findFilterItem(String fieldKey);

    void hideDialogs();

    void setStatusLabel(String str);

    void showEmptyFilters();

    void hideFieldPicker(Module module, AccessibleTemplates templates);

    void closeFilters();

    void updateFilterItem(String str, FormFieldModel formField);

    void showOwnerList(List list);

    void showFilterSummary();

    void showDepartments(List list);

    void setFilterFlags(boolean first, boolean second, String str);
}
