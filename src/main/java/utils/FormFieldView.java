package utils;

import com.talnero.helpdesk.data.common.model.AppThemeSetting;

/** theme.FormFieldView under the name that the utils package's callers import. */
public final class FormFieldView {
    private FormFieldView() {
    }

    public static void applyTheme(AppThemeSetting setting) {
        theme.FormFieldView.applyTheme(setting);
    }
}
