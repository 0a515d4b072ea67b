package com.talnero.helpdesk.app.di;

import dagger.Subcomponent;

/**
 * The graph of the screens that work with the helpdesk user's data, from login on. It hands out
 * the screens' components.
 */
@Subcomponent
public interface UserComponent {

    @Subcomponent.Factory
    interface Factory {
        UserComponent create();
    }
}
