/*
 * Injector for GetDeactivatedAgentsService, whose nested Factory creates it without arguments.
 */
package ui.factory;

import com.talnero.helpdesk.ui.user.common.service.GetDeactivatedAgentsService;

public interface DeactivatedAgentsInjector {

    void inject(GetDeactivatedAgentsService bottomSheetFragment);

    interface Factory {
        DeactivatedAgentsInjector create();
    }
}
