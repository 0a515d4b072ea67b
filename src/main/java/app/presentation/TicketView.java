/*
 * Declares the calls a ticket form and list screen answers over TicketBaseView. They cover refresh
 * and loading state, list display, append and sort, filters, templates, an edit dialog, planning,
 * and reading or updating form fields by name. Only getFormField, getItems and getFiltersMap
 * return data to the caller; every other call is void.
 */
package app.presentation;

import formmodel.FormFieldModel;
import screenmodels.Module;
import template.AccessibleTemplates;
import change.ChangePlanning;
import approval.ApprovalTypeOption;

import java.util.List;
import java.util.Map;

import base.TicketBaseView;

public interface TicketView extends TicketBaseView {
    void hideProgress();
    void clearList();
    void showApprovalType(ApprovalTypeOption approvalType);
    void showEmptyState();
    void resetLoadingState();
    void refreshList();
    void disableFilterOption();
    /**
     * Form fields are addressed by their field name, both here and in setVisibility,
     * updateFormField and updateDisplayValue.
     */
    FormFieldModel getFormField(String fieldName);
    void showAutoRefreshError();
    void showPullToRefresh();
    void dismiss();
    void setVisibility(String fieldName, boolean visible);
    void openEditDialog(String hint, String initialValue);
    void onRefresh();
    /**
     * The filter calls work on a Map: setFilters and setFiltersMap each take a whole map,
     * removeFilterFromMap drops one String key, and getFiltersMap reads the map back.
     */
    void setFilters(Map map);
    void showMessage(String message);
    void hideAddButton();
    void showTemplates(Module module, AccessibleTemplates templates);
    void setFiltersMap(Map map);
    void applyConstraints();
    void sortList();
    void hideFilterWarning();
    void clearErrorState();
    void removeFilterFromMap(String key);
    void stopRefreshing();
    List getItems();
    void requestUpdateValues();
    void openTemplates(Module module, AccessibleTemplates templates);
    void requestFormData();
    void showList(List list);
    void showPlanning(String title, ChangePlanning planning);
    void hideEditor();
    void onBack();
    void resetFilters();
    void close();
    void updateFormField(String fieldName, FormFieldModel field);
    void showAddButton();
    void append(List list);
    void updateDisplayValue(String fieldName, String displayValue, boolean enabled, boolean mandatory);
    Map getFiltersMap();
}
