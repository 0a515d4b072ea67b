package com.talnero.helpdesk.ui.user.timeentry.activity;

import ro.c_2;
import timeentrypresenter.AddEditTimeEntryPresenter;
import timeentrypresenter.TimeLogsPresenter;

/** Static setters for the time entry screens' presenters and event bus, which are null until these run. */
public abstract class TimeEntryScreensInjector {
    public static void inject(TimeLogsActivity activity, TimeLogsPresenter presenter, c_2 eventBus) {
        activity.presenter = presenter;
        activity.eventBus = eventBus;
    }

    public static void inject(AddEditTimeEntryActivity activity, AddEditTimeEntryPresenter presenter) {
        activity.presenter = presenter;
    }
}
