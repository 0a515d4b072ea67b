package app.ui.navigation;

import android.content.Intent;

import com.talnero.helpdesk.domain.user.model.NavigationAction;

import talnero.libraries.user.data.model.user.User;

import base.PushBaseView;

/**
 * Main navigation view contract, built on PushBaseView. Several methods take
 * NavigationAction.Action values.
 */
public interface MainView extends PushBaseView {
  void setSearchVisible(boolean visible);

  void setBadgeVisible(boolean visible);

  void setChatEnabled(boolean enabled);

  void setTicketsEnabled(boolean enabled);

  void clearNavigation();

  void setUserType(User.UserType userType);

  void navigate(NavigationAction.Action action);

  void showSignOutDialog();

  void hideSignOutDialog();

  void showLoginScreen();

  void setLogoutVisible(boolean visible);

  void setHelpVisible(boolean visible);

  void signOut();

  void showNavigationItem(menu.NavigationItem item);

  void hideMenu();

  void showProgress();

  void setMenuEnabled(boolean enabled);

  void navigateTo(NavigationAction.Action action);

  /**
   * Returns a boolean result. The action is a plain String here, unlike navigate and navigateTo,
   * which take NavigationAction.Action.
   */
  boolean handleNavigation(app.user.view.UserView user, String action, Intent intent);

  boolean isESMEnabled();

  void showMain();

  /**
   * The user id is a plain String.
   */
  boolean isSignedInAs(String userId);
}
