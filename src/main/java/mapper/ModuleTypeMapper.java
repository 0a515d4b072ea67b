package mapper;

import talnero.libraries.common.base.data.model.ModuleType;

/** The module type of a module's URL name ("tickets", "changes"), or null for another. */
public final class ModuleTypeMapper {
    private ModuleTypeMapper() {
    }

    public static ModuleType toModuleType(String moduleString) {
        for (ModuleType type : ModuleType.values()) {
            if (type.getModuleString().equals(moduleString)) {
                return type;
            }
        }
        return null;
    }
}
