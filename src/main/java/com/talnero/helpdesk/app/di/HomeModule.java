package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import org.greenrobot.eventbus.EventBus;

import app.ui.navigation.MainPresenter;
import app.ui.navigation.MainView;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import talnero.libraries.user.data.model.user.User;

/**
 * Bindings of the home screen: its presenter, the signed-in user and the app's event bus.
 */
@Module
public abstract class HomeModule {

    @Binds
    abstract MainView bindMainView(MainPresenter presenter);

    @Provides
    static User provideUser(UserInteractor userInteractor) {
        return userInteractor.getUser();
    }

    @Provides
    static EventBus provideEventBus() {
        return EventBus.getDefault();
    }
}
