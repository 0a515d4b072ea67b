package htmltheme;

import com.talnero.helpdesk.data.common.model.AppThemeSetting;

/** The style that gives HTML shown in the app the colours of the app's theme. */
public final class HtmlThemeBuilder {
    private HtmlThemeBuilder() {
    }

    /** Dark text on light for the light theme (and the system's), light text on dark for the dark one. */
    public static String buildStyle(AppThemeSetting theme) {
        if (theme == AppThemeSetting.DARK) {
            return "body{color:#E6E6E6;background-color:#121212;}a{color:#8AB4F8;}";
        }
        return "body{color:#1F1F1F;background-color:#FFFFFF;}a{color:#1A73E8;}";
    }
}
