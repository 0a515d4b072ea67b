/*
 * Workspace settings view contract covering workspace display, enabled state, loading and error
 * states, refresh, and looking up a Workspace by name.
 */
package ui.contract.settings;

import talnero.libraries.user.data.model.account.Workspace;

import base.PushBaseView;

public interface WorkspaceSettingsContract extends PushBaseView {
  void showWorkspaces();

  void showNoWorkspace();

  void setEnabled(boolean isEnabled);

  void clearWorkspace();

  void showLoading();

  void hideLoading();

  void showError();

  boolean isEnabled();

  void refresh();

  Workspace getWorkspace(String name);
}
