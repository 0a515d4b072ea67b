/*
 * Exposes the graph objects that the task and time entry screens need. It builds their component
 * factories itself in default methods instead of through Dagger. Each factory is a lambda that
 * takes the screen's arguments and returns a component lambda; that component's inject call
 * creates a presenter and hands it to the activity through the screens' injector helper. The six
 * accessor methods are the only members an implementing graph must supply. Every presenter,
 * repository and use case the factories build is new on each inject call.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor;
import com.talnero.helpdesk.domain.task.interactor.TaskInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.ui.user.task.activity.TaskScreensInjector;
import com.talnero.helpdesk.ui.user.timeentry.activity.TimeEntryScreensInjector;

import moduletasks.ModuleTaskListPresenter;
import app.task.form.BaseTaskFormPresenter;
import app.task.form.TaskFormPresenter;
import formconverter.TaskFormFieldConverter;
import kotlinx.coroutines.Dispatchers;
import ro.c_2;
import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase;
import talnero.libraries.httpclient2.HttpClient2;
import talnero.libraries.timeentry.data.datasource.local.TimeEntryLocalDataSource;
import talnero.libraries.timeentry.data.datasource.remote.TimeEntryRemoteDataSource;
import talnero.libraries.timeentry.data.repository.TimeEntryRepository;
import talnero.libraries.timeentry.data.repository.impl.TimeEntryRepositoryImpl;
import talnero.libraries.timeentry.domain.helper.mapper.TimeEntryCreateFieldsMapper;
import talnero.libraries.user.data.repository.UserRepository;
import timeentrypresenter.AddEditTimeEntryPresenter;
import timeentrypresenter.TimeLogsPresenter;

/**
 * The task and time entry screens of a ticket or change: the user graph hands out their
 * components, which build each screen's presenter for the record it was opened on.
 */
public interface TasksInjector {
    Context tasksContext();

    UserInteractor tasksUserInteractor();

    TaskInteractor tasksTaskInteractor();

    FSCommonInteractor tasksCommonInteractor();

    HttpClient2 tasksHttpClient();

    UserRepository tasksUserRepository();

    /**
     * Nothing is cached here. Each call builds a new repository, with a remote source over the
     * graph's HTTP client and user repository and a new local source.
     */
    default TimeEntryRepository timeEntryRepository() {
        return new TimeEntryRepositoryImpl(new TimeEntryRemoteDataSource(tasksHttpClient(), tasksUserRepository()),
                new TimeEntryLocalDataSource());
    }

    /**
     * The outer lambda is the factory and the inner lambda is the component. Nothing is built
     * until inject runs with the activity.
     */
    default ModuleTaskListComponent.Factory moduleTaskListComponent() {
        return (module, moduleDisplayId, workspaceId, isModuleStatusClosed, canEditTask) -> activity ->
                TaskScreensInjector.injectPresenter(activity, new ModuleTaskListPresenter(tasksContext(), tasksUserInteractor(),
                        tasksTaskInteractor(), module, moduleDisplayId, workspaceId, isModuleStatusClosed, canEditTask));
    }

    /**
     * isCreate picks the presenter. True gives the base form for a new task of the record and
     * ignores taskDisplayId. False gives the edit form for taskDisplayId, which also gets an
     * agents-groups use case. Neither presenter receives taskWorkspaceId. The module must be
     * non-null in both cases, because its type is read either way.
     */
    default TaskCreateEditComponent.Factory getTaskCreateEditComponentFactory() {
        return (module, moduleDisplayId, isCreate, taskDisplayId, taskWorkspaceId) -> activity ->
                TaskScreensInjector.injectPresenter(activity, isCreate
                        ? new BaseTaskFormPresenter(tasksUserInteractor(), tasksCommonInteractor(), module, moduleDisplayId,
                                module.getType(), tasksContext(), tasksTaskInteractor(), new TaskFormFieldConverter())
                        : new TaskFormPresenter(tasksUserInteractor(), tasksCommonInteractor(),
                                new AgentsGroupsRelationUseCase(tasksHttpClient(), tasksUserRepository()), module, moduleDisplayId,
                                taskDisplayId, module.getType(), tasksContext(), tasksTaskInteractor(), new TaskFormFieldConverter()));
    }

    /**
     * timeEntryRepository() is called inside the component, so each time logs screen gets its own
     * repository for the given record type and id.
     */
    default TimeLogsComponent.Factory timeLogsComponentFactory() {
        return (moduleType, moduleId) -> activity -> TimeEntryScreensInjector.inject(activity,
                new TimeLogsPresenter(tasksUserInteractor(), tasksContext(), timeEntryRepository(), moduleType, moduleId), c_2.c());
    }

    /**
     * isAddTimeEntry and timeEntryId pass straight to the presenter. The fields mapper runs on the
     * default dispatcher, while the repository and use cases are built fresh for this injection.
     */
    default AddEditTimeEntryComponent.Factory addEditTimeEntryComponentFactory() {
        return (moduleType, moduleId, isAddTimeEntry, timeEntryId) -> activity -> TimeEntryScreensInjector.inject(activity,
                new AddEditTimeEntryPresenter(tasksUserInteractor(), tasksContext(), timeEntryRepository(),
                        new TimeEntryCreateFieldsMapper(Dispatchers.getDefault()),
                        new AgentsGroupsRelationUseCase(tasksHttpClient(), tasksUserRepository()),
                        moduleType, moduleId, isAddTimeEntry, timeEntryId));
    }
}
