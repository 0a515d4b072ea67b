/*
 * Injection contract for SupportActivity, built by a no-argument Factory.
 */
package component;

import com.talnero.helpdesk.ui.user.settings.activity.SupportActivity;

public interface SupportInjector {

    void injectSupport(SupportActivity supportActivity);

    interface Factory {

        SupportInjector create();
    }
}
