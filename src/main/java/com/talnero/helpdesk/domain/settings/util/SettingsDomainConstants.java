package com.talnero.helpdesk.domain.settings.util;

/** Values of the user's settings. */
public final class SettingsDomainConstants {
    private SettingsDomainConstants() {
    }

    /** The screen the app opens on: the to-do list or the ticket list. */
    public enum HomePage {
        TO_DO,
        TICKET
    }
}
