package com.talnero.helpdesk.app.di;

import announcements.AnnouncementListFragment;

import com.talnero.helpdesk.data.requester.RequesterApi;
import com.talnero.helpdesk.ui.user.solutions.fragment.SolutionCategoryListFragment;
import com.talnero.helpdesk.ui.user.task.fragment.UserTaskListFragment;
import com.talnero.helpdesk.ui.user.task.activity.TaskDetailActivity;
import com.talnero.helpdesk.ui.user.todo.fragment.TodoListFragment;

import preview.AnnouncementPreviewFragment;
import requesterlist.RequesterListFragment;

/**
 * Injects the Home sections that list the helpdesk's announcements, solutions, tasks and
 * requesters, and what they open. The user component implements it.
 */
public interface ListsInjector {
    void inject(AnnouncementListFragment fragment);

    void inject(AnnouncementPreviewFragment fragment);

    void inject(SolutionCategoryListFragment fragment);

    void inject(UserTaskListFragment fragment);

    void inject(RequesterListFragment fragment);

    void inject(TaskDetailActivity activity);

    void inject(TodoListFragment fragment);

    SearchComponent.Factory searchComponentFactory();

    /** The search pages' component, under the name the solution search reaches it by. */
    default SearchComponent.Factory solutionSearchComponent() {
        return searchComponentFactory();
    }

    default SearchComponent.Factory serviceCatalogSearchFragmentComponent() {
        return searchComponentFactory();
    }

    AddEditNoteComponent.Factory addEditNoteComponentFactory();

    /** The requester API, for the requester profile screen. */
    RequesterApi requesterApi();

    /** What the user may do, for the requester profile's actions and tabs. */
    talnero.libraries.user.domain.interactor.UserPrivilegeInteractor userPrivilegeInteractor();
}
