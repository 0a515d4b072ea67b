/*
 * Declares the calls a change-approval screen answers on top of TicketBaseView. They cover titles,
 * messages, toasts and error dialogs; item and change lists with paged loading; filters and the
 * empty state; a progress dialog; navigation; and confirming delete actions over a map of changes.
 */
package app.presentation;

import model.AssetFilter;
import navigation.ModuleNavigation;
import action.ChangeDetailActions;

import java.util.List;
import java.util.Map;

import base.TicketBaseView;

public interface ApprovalView extends TicketBaseView {
    void showTitle(String title);
    void showMessage(String title, String message);
    void showItems(List items);
    void setFilters(Map filters);
    void selectItem(int position);
    void removeItem(int position);
    void showEmpty();
    void onRetry();
    void hideEmpty();
    void showToast(String message);
    void onRefresh();
    void navigate(ModuleNavigation module);
    void setDetails(Map item);
    void performAction(String name, ChangeDetailActions.FormAction changeFormDetailAction, Map map);
    /**
     * Takes model.AssetFilter, while showFilters below takes filtering.AssetFilter, a separate
     * type from another package.
     */
    void showFilteredItems(List list, AssetFilter filter);
    void onDismiss();
    void openChangeDetail(String changeId, String displayId);
    void setFilterName(String name);
    void showMessage(String message);
    void removeChanges(Map changes);
    void restoreChanges(Map changes);
    /**
     * Uses actions.ChangeDetailActions.Action, which comes from a different package than the
     * action.ChangeDetailActions.FormAction that performAction takes.
     */
    void showDeleteConfirmation(String message, actions.ChangeDetailActions.Action action, Map changes);
    void showOptions();
    void showProgressDialog();
    void hideProgressDialog();
    void showWorkspacePicker(ModuleNavigation module);
    void clearList();
    void showLoading(int page);
    void hideLoading(int page);
    void showChanges(List changes);
    void showNoMoreChanges();
    void showErrorDialog(String message);
    void showFilters(List filters, filtering.AssetFilter selected);
}
