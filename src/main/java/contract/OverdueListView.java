/*
 * Lets a presenter drive the overdue list: loading, messages and error states, the items, the
 * filter dialog and menu, opening a ticket, task or change, and finishing with whether the to-do
 * list changed.
 */
package contract;

import base.BaseView;

import java.util.List;

import screenmodels.Module;

import todo.FilterVM;
import todo.OverdueItem;

/** The overdue list as its presenter drives it. */
public interface OverdueListView extends BaseView {
    void showMessage(String message);

    void showLoading();

    void hideLoading();

    /**
     * Takes Android resource ids for the image, title and message.
     */
    void showErrorView(int imageRes, int titleRes, int messageRes);

    void clearItems();

    void showOverdueItems(List<OverdueItem> overdueItems);

    void finishWithResult(boolean isTodoListUpdated);

    void openTicketDetail(String ticketDisplayId);

    void openTaskDetail(Module module, String moduleDisplayId, String taskId, String createdBy, String createdAt, boolean isChangeStatusEnable);

    void openChangeDetail(String changeDisplayId);

    void showFilterDialog(FilterVM filterVM);

    void setFilterIndicatorVisible(boolean isVisible);

    void showFilterMenu();

    void hideFilterMenu();
}
