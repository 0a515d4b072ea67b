package com.talnero.helpdesk.app.di;

import dagger.Module;

/**
 * Bindings of the data layer: APIs, the HTTP client, repositories, the database and stores.
 */
@Module
public final class DataModule {
}
