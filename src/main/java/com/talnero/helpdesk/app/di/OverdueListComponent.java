/*
 * Gives OverdueListActivity a graph with no modules or arguments, so its members resolve from the
 * parent graph or @Inject constructors.
 */
package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.todo.activity.OverdueListActivity;

import dagger.Subcomponent;

/** The to-do page's overdue list. */
@Subcomponent
public interface OverdueListComponent {

    void inject(OverdueListActivity activity);

    @Subcomponent.Factory
    interface Factory {
        OverdueListComponent create();
    }
}
