package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.timeentry.activity.AddEditTimeEntryActivity;

import screenmodels.Module;

/** The time entry form, for a new entry of a record or one of its entries; made by TasksInjector. */
public interface AddEditTimeEntryComponent {

    void inject(AddEditTimeEntryActivity activity);

    interface Factory {
        AddEditTimeEntryComponent create(Module moduleType, String moduleId, boolean isAddTimeEntry, String timeEntryId);
    }
}
