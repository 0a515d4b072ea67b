/*
 * Module settings view contract that only adds setting the module's name.
 */
package ui.contract.settings;

import base.PushBaseView;

public interface ModuleSettingsContract extends PushBaseView {

  void setModuleName(String name);
}
