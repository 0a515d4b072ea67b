/*
 * Dagger module for the change screens, built on two parallel stacks. ChangeApi and ChangeStore
 * feed ChangeInteractor, while a ChangeRepository over remote and local data sources feeds
 * ChangeInteractor2. The list presenter takes both interactors, the repository wrapped in a
 * move-workspace use case, and the nullable pending filter. Whichever subcomponent requests that
 * presenter must bind the filter. No binding here is scoped, so each request constructs new
 * objects around DataModule's shared singletons.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.change.ChangeApi;
import com.talnero.helpdesk.data.change.ChangeStore;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.domain.change.interactor.ChangeInteractor;
import com.talnero.helpdesk.domain.change.interactor.impl.ChangeInteractorImpl;
import com.talnero.helpdesk.domain.formtemplate.interactor.FormTemplateInteractor;
import com.talnero.helpdesk.domain.formtemplate.interactor.impl.FormTemplateInteractorImpl;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import change.notes.ChangeListPresenter;
import dagger.Module;
import dagger.Provides;
import filtering.AssetFilter;
import flutter.ChangeFlutterGateway;
import flutter.ChangeFlutterModule;
import mapper.BulkActionMapper;
import mapper.ChangeMapper;
import mapper.FilterMapper;
import mapper.FormFieldsUseCase;
import talnero.features.change.data.datasource.local.ChangeLocalDataSource;
import talnero.features.change.data.datasource.remote.ChangeRemoteDataSource;
import talnero.features.change.data.repository.ChangeRepository;
import talnero.features.change.data.repository.impl.ChangeRepositoryImpl_Factory;
import talnero.features.change.domain.interactor.ChangeInteractor2;
import talnero.features.change.domain.interactor.impl.ChangeInteractor2Impl_Factory;
import talnero.features.change.domain.usecase.GetChangeFilterUseCase;
import talnero.features.change.domain.usecase.MoveWorkspaceChangeUseCase;
import talnero.libraries.httpclient2.HttpClient2;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;
import tracking.AnalyticsTracker;
import usecase.FilterUseCase;

/** Bindings of the change screens: the change API and store, both change interactors and the list presenter. */
@Module
public final class ChangeModule {

    /**
     * This method takes the legacyhttp client, one of several HttpClient types DataModule
     * provides. The fully qualified type chosen here decides which client instance the API uses.
     */
    @Provides
    static ChangeApi changeApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, Context context, legacyhttp.HttpClient httpClient) {
        return new ChangeApi(userRepository, errorHandler, context, httpClient);
    }

    /**
     * The store is given the shared Room database and the shared Gson instance.
     */
    @Provides
    static ChangeStore changeStore(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, Gson gson, TalneRoDatabase database) {
        return new ChangeStore(userRepository, errorHandler, gson, database);
    }

    @Provides
    static FormTemplateInteractor formTemplateInteractor(Context context) {
        return new FormTemplateInteractorImpl(context);
    }

    /**
     * ChangeInteractor depends on UserInteractor and FormTemplateInteractor, both unscoped. A
     * fresh instance of each is therefore built for every interactor provided.
     */
    @Provides
    static ChangeInteractor changeInteractor(AuthenticatedUserInteractor authenticatedUserInteractor, AppStore appStore, UserInteractor userInteractor,
                                             ChangeApi changeApi, ChangeStore changeStore, FormTemplateInteractor formTemplateInteractor) {
        return new ChangeInteractorImpl(authenticatedUserInteractor, appStore, userInteractor, changeApi, changeStore, formTemplateInteractor);
    }

    /**
     * The local data source reads through the database's change DAO. The repository also receives
     * the user repository and Gson, and is built by the generated factory's newInstance.
     */
    @Provides
    static ChangeRepository changeRepository(HttpClient2 httpClient2, UserRepository userRepository, TalneRoDatabase database, Gson gson) {
        return ChangeRepositoryImpl_Factory.newInstance(new ChangeRemoteDataSource(httpClient2, userRepository),
                new ChangeLocalDataSource(database.changeDao()), userRepository, gson);
    }

    @Provides
    static ChangeInteractor2 changeInteractor2(ChangeRepository changeRepository) {
        return ChangeInteractor2Impl_Factory.newInstance(changeRepository);
    }

    /**
     * Returns the ChangeFlutterModule implementation behind the gateway interface, created new on
     * each request.
     */
    @Provides
    static ChangeFlutterGateway changeFlutterGateway() {
        return new ChangeFlutterModule();
    }

    @Provides
    static ChangeListPresenter changeListPresenter(UserInteractor userInteractor, Context context, ChangeInteractor changeInteractor,
                                                   ChangeMapper changeMapper, FilterMapper filterMapper, BulkActionMapper bulkActionMapper,
                                                   AnalyticsTracker analytics, @Nullable AssetFilter pendingFilter,
                                                   ChangeRepository changeRepository, ChangeFlutterGateway flutterGateway,
                                                   ChangeInteractor2 changeInteractor2) {
        // The use cases are built inline rather than provided. The move-workspace case wraps the
        // new repository and the filter case wraps the old interactor, while FormFieldsUseCase and
        // FilterUseCase take no arguments. Argument order must follow the constructor.
        return new ChangeListPresenter(userInteractor, context, changeInteractor, changeMapper, filterMapper, bulkActionMapper,
                analytics, pendingFilter, new MoveWorkspaceChangeUseCase(changeRepository), new FormFieldsUseCase(), flutterGateway,
                new GetChangeFilterUseCase(changeInteractor), new FilterUseCase(), changeInteractor2);
    }
}
