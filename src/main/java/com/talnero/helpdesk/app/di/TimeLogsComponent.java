package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.timeentry.activity.TimeLogsActivity;

import screenmodels.Module;

/** The time logs of one ticket or change; made by TasksInjector. */
public interface TimeLogsComponent {

    void inject(TimeLogsActivity activity);

    interface Factory {
        TimeLogsComponent create(Module moduleType, String moduleId);
    }
}
