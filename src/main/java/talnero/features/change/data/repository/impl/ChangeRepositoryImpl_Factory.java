/*
 * Assembles ChangeRepositoryImpl for Dagger from four providers: the remote and local change data
 * sources, the user repository and a Gson instance. get() resolves all four in the constructor's
 * order and hands them to newInstance, which calls the constructor directly, so each call yields a
 * separate repository object. newInstance can also be called without Dagger when the four
 * dependencies are already at hand.
 */
package talnero.features.change.data.repository.impl;

import javax.inject.Provider;

import com.google.gson.Gson;

import talnero.features.change.data.datasource.local.ChangeLocalDataSource;
import talnero.features.change.data.datasource.remote.ChangeRemoteDataSource;
import talnero.libraries.user.data.repository.UserRepository;

import dagger.internal.Factory;

public final class ChangeRepositoryImpl_Factory implements Factory {
    private final Provider changeLocalDataSourceProvider;
    private final Provider changeRemoteDataSourceProvider;
    private final Provider gsonProvider;
    private final Provider userRepositoryProvider;

    /**
     * Parameters arrive in the order remote, local, user, gson, and create() forwards them in that
     * same order. Swapping two providers would still compile and would only fail with
     * ClassCastException at get().
     */
    public ChangeRepositoryImpl_Factory(Provider changeRemoteDataSource, Provider changeLocalDataSource, Provider userRepository, Provider gson) {
        this.changeRemoteDataSourceProvider = changeRemoteDataSource;
        this.changeLocalDataSourceProvider = changeLocalDataSource;
        this.userRepositoryProvider = userRepository;
        this.gsonProvider = gson;
    }

    @Override
    public ChangeRepositoryImpl get() {
        Object obj = this.changeRemoteDataSourceProvider.get();
        Object obj2 = this.changeLocalDataSourceProvider.get();
        Object obj3 = this.userRepositoryProvider.get();
        Object obj4 = this.gsonProvider.get();
        return newInstance((ChangeRemoteDataSource) obj, (ChangeLocalDataSource) obj2, (UserRepository) obj3, (Gson) obj4);
    }

    public static ChangeRepositoryImpl_Factory create(Provider changeRemoteDataSource, Provider changeLocalDataSource, Provider userRepository, Provider gson) {
        return new ChangeRepositoryImpl_Factory(changeRemoteDataSource, changeLocalDataSource, userRepository, gson);
    }

    public static ChangeRepositoryImpl newInstance(ChangeRemoteDataSource changeRemoteDataSource, ChangeLocalDataSource changeLocalDataSource, UserRepository userRepository, Gson gson) {
        return new ChangeRepositoryImpl(changeRemoteDataSource, changeLocalDataSource, userRepository, gson);
    }
}
