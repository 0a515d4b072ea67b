/*
 * View calls for a list with a detail pane: loading, items shown or appended, delete and edit
 * actions, the title, errors, and opening a module's detail or list.
 */
package app.ui.list;

import java.util.List;

import base.TicketBaseView;

public interface ListDetailView extends TicketBaseView {
  void showLoading();

  void hideLoading();

  void setActions(boolean canDelete, boolean canEdit);

  void showItems(List items);

  void showDetail();

  void hideDetail();

  void showError(String message);

  void showTitle(String title);

  void showModuleDetail(
    screenmodels.Module module,
    String id,
    String lookupName,
    String lookupType,
    String toService
  );

  void clearDetail();

  void showModuleList(screenmodels.Module module, String id, String lookupName);

  void appendItems(List items);
}
