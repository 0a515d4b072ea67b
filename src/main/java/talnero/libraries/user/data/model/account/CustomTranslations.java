package talnero.libraries.user.data.model.account;

import java.util.Map;

/** The account's own names for the app's modules (module key to name). */
public class CustomTranslations {
    private Map<String, String> moduleNames;

    public CustomTranslations(Map<String, String> moduleNames) {
        this.moduleNames = moduleNames;
    }

    public Map<String, String> getModuleNames() {
        return moduleNames;
    }
}
