package com.talnero.helpdesk.data.common.model;

/** The app's theme as the user chose it; the system's by default. */
public enum AppThemeSetting {
    SYSTEM_DEFAULT,
    LIGHT,
    DARK
}
