/*
 * Wires the notification parts into four Dagger subcomponents, each with a no-argument factory, so
 * everything outside the nested modules (Context, Gson, the APIs, the user interactor and
 * repository) must come from the parent graph. The shared NotificationModule builds the
 * notification helper from an intent router, and each part adds its own presenter module. The push
 * receiver, the to-do worker and the widget update worker are filled by default inject methods
 * that take the helper and presenter from the component and pass them to each type's static
 * injector. The widget and the notification list use plain members injection.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import com.google.gson.Gson;
import com.talnero.helpdesk.data.notifications.NotificationApi;
import com.talnero.helpdesk.data.ticket.TicketApi;
import com.talnero.helpdesk.data.todo.TodoApi;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.ui.app.dashboard.widget.DashboardWidget;
import com.talnero.helpdesk.ui.user.dashboard.service.DWUpdateWorker;
import com.talnero.helpdesk.ui.user.dashboard.service.DWUpdateWorkerInjector;
import com.talnero.helpdesk.ui.user.notifications.fragments.NotificationsListFragment;
import com.talnero.helpdesk.ui.user.notifications.presenter.NotificationsListPresenter;
import com.talnero.helpdesk.ui.user.notifications.presenter.PushReceiverPresenter;
import com.talnero.helpdesk.ui.user.notifications.presenter.TodoNotificationPresenter;
import com.talnero.helpdesk.ui.user.notifications.receiver.GcmPushNotificationReceiver;
import com.talnero.helpdesk.ui.user.notifications.receiver.GcmPushNotificationReceiverInjector;
import com.talnero.helpdesk.ui.user.notifications.adapter.NotificationListAdapter;
import com.talnero.helpdesk.ui.user.notifications.workers.TodoNotificationWorker;
import com.talnero.helpdesk.ui.user.notifications.workers.TodoNotificationWorkerInjector;

import org.greenrobot.eventbus.EventBus;

import app.notification.NotificationHelper;
import app.notification.NotificationIntentRouter;
import app.push.PushItemListener;
import app.push.PushListView;
import app.push.PushStatusView;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import notification.NotificationIntentProvider;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;
import widgetpresenter.DashboardWidgetPresenter;

/**
 * The graphs of the notification parts: the push receiver, the morning to-do worker, the
 * dashboard widget with its update work, and the notification list. Each builds its presenter
 * and the notification helper, which posts through the one intent router.
 */
public final class NotificationComponents {
    /**
     * Private constructor: the class only groups the nested modules and components and is never
     * instantiated.
     */
    private NotificationComponents() {
    }

    @Module
    public abstract static class NotificationModule {
        /**
         * Unscoped, so each request builds a new router: the helper and the list's intent provider
         * each get their own instance, not a shared one.
         */
        @Provides
        static NotificationIntentRouter router() {
            return new NotificationIntentRouter();
        }

        /**
         * Any subcomponent that lists NotificationModule can supply the helper; the Context, user
         * interactor and Gson come from the parent graph.
         */
        @Provides
        static NotificationHelper notificationHelper(Context context, UserInteractor userInteractor, Gson gson, NotificationIntentRouter router) {
            return new NotificationHelper(context, userInteractor, gson, router);
        }
    }

    @Subcomponent(modules = {NotificationModule.class, PushReceiverComponent.PresenterModule.class})
    public interface PushReceiverComponent {
        NotificationHelper notificationHelper();

        PushItemListener presenter();

        // The receiver's members are set through its static injector, not a Dagger
        // members-injection method, so a new member on the receiver needs a new line here. Each
        // call asks the graph again and gets a fresh helper and presenter.
        default void inject(GcmPushNotificationReceiver receiver) {
            GcmPushNotificationReceiverInjector.injectPushHandler(receiver, notificationHelper());
            GcmPushNotificationReceiverInjector.injectPresenter(receiver, presenter());
        }

        @Subcomponent.Factory
        interface Factory {
            PushReceiverComponent create();
        }

        @Module
        abstract class PresenterModule {
            /**
             * Bound as PushItemListener, so the receiver sees only that interface while the
             * concrete presenter gets the context and notification API.
             */
            @Provides
            static PushItemListener presenter(Context context, NotificationApi notificationApi) {
                return new PushReceiverPresenter(context, notificationApi);
            }
        }
    }

    @Subcomponent(modules = {NotificationModule.class, TodoWorkerComponent.PresenterModule.class})
    public interface TodoWorkerComponent {
        NotificationHelper notificationHelper();

        PushStatusView presenter();

        // Same pattern as the push receiver: the worker takes its notifier and presenter through
        // its injector, and since neither binding is scoped, each call builds new ones.
        default void inject(TodoNotificationWorker worker) {
            TodoNotificationWorkerInjector.injectNotifier(worker, notificationHelper());
            TodoNotificationWorkerInjector.injectPresenter(worker, presenter());
        }

        @Subcomponent.Factory
        interface Factory {
            TodoWorkerComponent create();
        }

        @Module
        abstract class PresenterModule {
            @Provides
            static PushStatusView presenter(Context context, TodoApi todoApi) {
                return new TodoNotificationPresenter(context, todoApi);
            }
        }
    }

    @Subcomponent(modules = {NotificationModule.class, DashboardWidgetComponent.PresenterModule.class})
    public interface DashboardWidgetComponent {
        // Plain members injection for the widget; the overload below handles the update worker,
        // chosen by the argument's static type.
        void inject(DashboardWidget widget);

        NotificationHelper notificationHelper();

        DashboardWidgetPresenter presenter();

        default void inject(DWUpdateWorker worker) {
            DWUpdateWorkerInjector.injectNotificationHelper(worker, notificationHelper());
            DWUpdateWorkerInjector.injectPresenter(worker, presenter());
        }

        @Subcomponent.Factory
        interface Factory {
            DashboardWidgetComponent create();
        }

        @Module
        abstract class PresenterModule {
            /**
             * TicketApi is built inline from the repository, error handler, context, Gson and
             * httpclient.HttpClient rather than requested from the graph; SearchModule's TicketApi
             * binding lives in another subcomponent and is not visible here.
             */
            @Provides
            static DashboardWidgetPresenter presenter(Context context, UserInteractor userInteractor, TodoApi todoApi, UserRepository userRepository,
                                                      UserNotAvailableErrorHandler errorHandler, Gson gson, httpclient.HttpClient httpClient) {
                return new DashboardWidgetPresenter(context, userInteractor, new TicketApi(userRepository, errorHandler, context, gson, httpClient), todoApi);
            }
        }
    }

    /** The notification list's graph. */
    @Subcomponent(modules = {NotificationModule.class, MainComponent.PresenterModule.class})
    public interface MainComponent {
        void inject(NotificationsListFragment fragment);

        @Subcomponent.Factory
        interface Factory {
            MainComponent create();
        }

        @Module
        abstract class PresenterModule {
            @Provides
            static PushListView presenter(NotificationApi notificationApi) {
                return new NotificationsListPresenter(notificationApi);
            }

            /**
             * A new adapter per injection, so each list fragment owns its own.
             */
            @Provides
            static NotificationListAdapter adapter() {
                return new NotificationListAdapter();
            }

            @Provides
            static NotificationIntentProvider intentProvider(NotificationIntentRouter router) {
                return new NotificationIntentProvider(router);
            }

            /**
             * EventBus.getDefault() returns the process-wide default bus, the same object
             * HomeModule provides, so events posted from the list reach subscribers elsewhere in
             * the app.
             */
            @Provides
            static EventBus eventBus() {
                return EventBus.getDefault();
            }
        }
    }
}
