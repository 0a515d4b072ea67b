package navigation;

import talnero.libraries.common.base.data.model.ModuleType;

/** What the workspace picker moves records of: their module. */
public class ModuleNavigation {
    private final ModuleType moduleType;

    public ModuleNavigation(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }
}
