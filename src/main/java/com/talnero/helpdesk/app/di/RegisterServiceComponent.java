/*
 * Builds the push registration service's presenter from the settings and notification interactors
 * and the user repository. It then sets that presenter on the service through the service's static
 * injector, since the component has no members-injection method for the service.
 */
package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.domain.notifications.interactor.NotificationInteractor;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;
import com.talnero.helpdesk.ui.user.notifications.presenter.RegisterNotificationPresenter;
import com.talnero.helpdesk.ui.user.notifications.services.RegisterNotificationService;
import com.talnero.helpdesk.ui.user.notifications.services.RegisterNotificationServiceInjector;

import app.push.PushToggleView;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import talnero.libraries.user.data.repository.UserRepository;

/** The push registration service's graph: its presenter, handed in through the service's injector. */
@Subcomponent(modules = RegisterServiceComponent.PresenterModule.class)
public interface RegisterServiceComponent {

    PushToggleView presenter();

    /**
     * Calls presenter() on each injection; the binding is unscoped, so every call gets a new
     * RegisterNotificationPresenter.
     */
    default void inject(RegisterNotificationService service) {
        RegisterNotificationServiceInjector.injectPresenter(service, presenter());
    }

    @Subcomponent.Factory
    interface Factory {
        RegisterServiceComponent create();
    }

    @Module
    abstract class PresenterModule {
        /**
         * Bound under PushToggleView, the type the service's injector accepts.
         */
        @Provides
        static PushToggleView presenter(SettingsInteractor settingsInteractor, NotificationInteractor notificationInteractor, UserRepository userRepository) {
            return new RegisterNotificationPresenter(settingsInteractor, notificationInteractor, userRepository);
        }
    }
}
