/*
 * Supplies the Context that other modules request, taken from the app object's application context
 * rather than from the app instance itself.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import com.talnero.helpdesk.app.TalneRoApp;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the application itself.
 */
@Module
public final class AppModule {

    @Provides
    static Context provideContext(TalneRoApp app) {
        return app.getApplicationContext();
    }
}
