/*
 * Declares what the to-do page's presenter asks of its screen: clearing and showing the to-do list
 * or its loading, empty and error states, the filter bar and dialog, announcements, unassigned
 * tickets, the overdue and due lines, the date line, and opening the create, detail and request
 * screens. Every call runs one way from presenter to screen except closeFabMenuIfOpen, the only
 * member that returns a value.
 */
package contract;

import asset.AssetFilter;

import base.BaseView;

import change.ChangeItem;

import com.talnero.helpdesk.data.announcement.model.AnnouncementListItem;

import java.util.List;

import screenmodels.Module;

import todo.TodoFilter;
import todo.TodoItem;

/** The Home to-do page as its presenter drives it. */
public interface TodoView extends BaseView {
    void clearTodos();

    void applyFilters(AssetFilter assetFilter, AssetFilter creatorFilter, AssetFilter statusFilter);

    void setFilterIndicatorVisible(boolean visible);

    void updateTodoEmptyState(List<TodoItem> todoItems);

    void showAnnouncements(List<AnnouncementListItem> items);

    void hideAnnouncements();

    void openCreateChange();

    void openCreateTicket(boolean flag);

    void openCoachMark(String title, String body);

    void openRequestItems();

    void showSnackbar(String message);

    /**
     * All three arguments are int resource ids taken by position, so a swapped order still
     * compiles.
     */
    void showErrorView(int resId, int errorRes, int messageRes);

    void showLoading();

    void showTodos(List<TodoItem> todoItems);

    void showFilterContainer();

    void hideFilterContainer();

    void showTodoEmptyView();

    void showUnassignedTickets(List<ChangeItem> changeItems);

    void clearUnassignedTickets();

    void setOverdueText(String overdue);

    void hideOverdue();

    void setDueItemsText(String dueItems);

    void openOverdueList();

    void openChangeDetail(String changeId);

    void openTicketDetail(String ticketId);

    void openTaskDetail(Module module, String id, String pid, String moduleId, String displayId, boolean isAssetModule);

    void setDateText(String text);

    void hideCreateChangeButton();

    void hideRequestItemsButton();

    boolean closeFabMenuIfOpen();

    void showFilterDialog(TodoFilter todoFilter);

    void applyPendingFilter();
}
