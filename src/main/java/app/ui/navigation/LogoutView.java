/*
 * Extends PushBaseView with a single callback for logout.
 */
package app.ui.navigation;

import base.PushBaseView;

public interface LogoutView extends PushBaseView {
  void onLogout();
}
