package com.talnero.helpdesk.app.di;

import dagger.Subcomponent;
import ui.factory.DeactivatedAgentsInjector;

/**
 * Injects the service that fetches the deactivated agents when home starts.
 */
@Subcomponent
public interface DeactivatedAgentsComponent extends DeactivatedAgentsInjector {

    @Subcomponent.Factory
    interface Factory extends DeactivatedAgentsInjector.Factory {
        @Override
        DeactivatedAgentsComponent create();
    }
}
