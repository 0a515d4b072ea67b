package talnero.libraries.common.business.data.model;

/** The side sections a record's page can show besides its overview. */
public enum RHSMenuItemType {
    ASSOCIATIONS, TASKS, ASSETS, NOTES, TIME_LOGS
}
