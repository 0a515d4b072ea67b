package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.task.activity.ModuleTaskListActivity;

import screenmodels.Module;

/** The task list of one ticket or change, made by TasksInjector for the record it was opened on. */
public interface ModuleTaskListComponent {

    void inject(ModuleTaskListActivity activity);

    interface Factory {
        ModuleTaskListComponent create(Module module, String moduleDisplayId, String workspaceId, boolean isModuleStatusClosed,
                                       boolean canEditTask);
    }
}
