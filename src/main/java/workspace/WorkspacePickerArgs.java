package workspace;

import java.io.Serializable;

import talnero.libraries.common.base.data.model.ModuleType;

/** What the workspace picker opens for: the module whose record moves. */
public class WorkspacePickerArgs implements Serializable {
    private final ModuleType moduleType;

    public WorkspacePickerArgs(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }
}
