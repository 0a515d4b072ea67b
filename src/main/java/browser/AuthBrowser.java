package browser;

/**
 * The browser an organisation sign-in opens in. Its name travels in the redirect intent, so the
 * redirect handler knows where the sign-in ran.
 */
public enum AuthBrowser {
    CUSTOM_TAB("custom_tab"),
    EXTERNAL_BROWSER("external_browser");

    private final String name;

    AuthBrowser(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public AuthBrowser getBrowserType() {
        return this;
    }

    public static AuthBrowser fromName(String name) {
        for (AuthBrowser browser : values()) {
            if (browser.name.equals(name)) {
                return browser;
            }
        }
        return CUSTOM_TAB;
    }
}
