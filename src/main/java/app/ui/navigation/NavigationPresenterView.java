/*
 * Extends PushBaseView with one query returning an ApprovalTypeOption.
 */
package app.ui.navigation;

import base.PushBaseView;

public interface NavigationPresenterView extends PushBaseView {
  approval.ApprovalTypeOption findApprovalType();
}
