package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.app.TalneRoApp;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The application's object graph. TalneRoApp builds it once in onCreate.
 */
@Singleton
@Component(modules = {AppModule.class, DataModule.class})
public interface AppComponent {

    UserComponent.Factory userComponentFactory();

    AssetDetailOverviewComponent.Factory assetDetailOverviewComponent();

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance TalneRoApp app);
    }
}
