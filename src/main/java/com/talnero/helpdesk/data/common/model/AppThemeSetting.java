package com.talnero.helpdesk.data.common.model;

/**
 * The app's theme as the user chose it in settings.
 */
public enum AppThemeSetting {
    LIGHT,
    DARK,
    SYSTEM_DEFAULT
}
