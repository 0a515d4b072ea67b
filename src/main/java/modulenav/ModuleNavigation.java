package modulenav;

import talnero.libraries.common.base.data.model.ModuleType;

/** The module whose records the workspace picker moves (navigation.ModuleNavigation) under the name the ticket list imports. */
public class ModuleNavigation extends navigation.ModuleNavigation {
    public ModuleNavigation(ModuleType moduleType) {
        super(moduleType);
    }
}
