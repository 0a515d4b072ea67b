/*
 * View calls for a change-password form: showing or hiding it, loading state, field errors, the
 * password policy, and success and error messages.
 */
package app.ui.list;

import base.TicketBaseView;

public interface ChangePasswordView extends TicketBaseView {
  void hideChangePassword();

  void showChangePassword();

  void setPasswordFieldError(boolean error, String message);

  void showPasswordPolicy(password.PasswordPolicy policy);

  void hidePasswordLoading();

  void showPasswordForm(screenmodels.Module module, String selected, String confirm, String error);

  void hideOptionalViews();

  void clearPasswordForm();

  void showSuccess(String message);

  void showPasswordLoading();

  void showError(String message);

  void showPasswordMessage(String current, String confirm);
}
