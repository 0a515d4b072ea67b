/*
 * Contract for the main screen. It takes and releases a user view and receives coach-mark, theme,
 * ticket-creation and setting results. It also handles navigation, search, notifications, sign-out
 * and the back press, and answers account and feature questions.
 */
package app.ui.navigation;

import android.content.Intent;

import com.talnero.helpdesk.domain.user.model.NavigationAction;

import talnero.libraries.user.data.model.user.User;

import base.PushBaseView;

public interface MainView extends PushBaseView {
  /**
   * Pairs with detachView, which releases the view attached here.
   */
  void attachView(app.user.view.UserView view);

  void detachView();

  void onTicketCreatedResult(boolean created);

  void onAssetListCoachMarkResult(boolean showCoachMark);

  void onChangeListCoachMarkResult(boolean showCoachMark);

  void onTicketListCoachMarkResult(boolean showCoachMark);

  void loadHomeData();

  void onUserTypeSelected(User.UserType userType);

  void onNavigationActionSelected(NavigationAction.Action action);

  void refreshNotifications();

  void onNavigationIconClicked();

  void onSearchClicked();

  void onDarkThemeResult(boolean enable);

  void onProfileCoachMarkResult(boolean showCoachMark);

  void signOut();

  void onSettingInfoResult(model.SettingInfo settingInfo);

  void onNotificationClicked();

  void onDialogConfirmed();

  void onMoreMenuCoachMarkResult(boolean showCoachMark);

  /**
   * Loads the first page for the given navigation action.
   */
  void loadInitialPage(NavigationAction.Action action);

  /**
   * Returns a boolean result. The account id is a plain String here, unlike onNavigationActionSelected
   * and loadInitialPage, which take NavigationAction.Action.
   */
  boolean isAccountSwitchNeeded(app.user.view.UserView user, String accountId, Intent intent);

  boolean isESMEnabled();

  void onBackPressed();

  /**
   * Answers whether the given user id is the one signed in.
   */
  boolean isSignedInAs(String userId);
}
