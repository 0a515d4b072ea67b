/*
 * Injector for ModuleListService, created from a Module, a chartType and a preselected list.
 */
package ui.factory;

import java.util.List;

import screenmodels.Module;

import service.ModuleListService;

public interface ListInjector {

    void inject(ModuleListService service);

    interface Factory {
        ListInjector create(Module module, String chartType, List preselected);
    }
}
