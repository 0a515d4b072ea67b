package talnero.libraries.common.base.data.model;

/** The helpdesk modules that records (and their associated items) belong to, with their URL names. */
public enum ModuleType {
    TICKETS("tickets"),
    CHANGES("changes");

    private final String moduleString;

    ModuleType(String moduleString) {
        this.moduleString = moduleString;
    }

    public String getModuleString() {
        return moduleString;
    }
}
