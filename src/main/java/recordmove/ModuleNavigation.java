package recordmove;

import talnero.libraries.common.base.data.model.ModuleType;

/** navigation.ModuleNavigation under the name the change page imports. */
public class ModuleNavigation extends navigation.ModuleNavigation {
    public ModuleNavigation(ModuleType moduleType) {
        super(moduleType);
    }
}
