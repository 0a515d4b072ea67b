package com.talnero.helpdesk.app.di;

import android.content.Context;

import androidx.room.Room;

import com.talnero.helpdesk.app.database.TalneRoDatabase;

import dagger.Module;
import dagger.Provides;

import httpclient.HttpClient;

import javax.inject.Singleton;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;

/**
 * Bindings of the data layer: APIs, the HTTP client, repositories, the database and stores.
 */
@Module
public final class DataModule {

    @Provides
    @Singleton
    static TalneRoDatabase provideDatabase(Context context) {
        return Room.databaseBuilder(context, TalneRoDatabase.class, "helpdesk.db").build();
    }

    @Provides
    @Singleton
    static UserRepository provideUserRepository(TalneRoDatabase database) {
        return new UserRepositoryImpl(database.userDao());
    }

    @Provides
    @Singleton
    static HttpClient provideHttpClient() {
        return new HttpClient();
    }
}
