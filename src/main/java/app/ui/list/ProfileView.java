/*
 * View calls for a tabbed profile screen: tab choice, title, items shown or appended, show, hide
 * and detail states, errors, and a module dialog.
 */
package app.ui.list;

import java.util.List;

import base.TicketBaseView;

public interface ProfileView extends TicketBaseView {
  void setProfileTab(int tab);

  void showProfileTitle(String title);

  void appendProfileItems(List items);

  void showProfileTab(int tab);

  void showProfileItems(List items);

  void showProfileDetail();

  void hideProfile();

  void showProfile();

  void showError(String message);

  void showProfileDialog(
    screenmodels.Module module,
    String title,
    String type,
    String lookupName,
    String lookupType,
    boolean editable
  );
}
