/*
 * Builds ChangeFormFieldApiModelMapper instances for Dagger from a CoroutineDispatcher and a
 * ChangeFormFieldUtils, each taken from its own provider. The providers are stored when the
 * factory is built and read only inside get(). Each get() call therefore asks both providers again
 * and returns a new mapper.
 */
package talnero.features.change.data.datasource.remote.mapper;

import javax.inject.Provider;

import talnero.features.change.data.datasource.remote.mapper.utils.ChangeFormFieldUtils;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class ChangeFormFieldApiModelMapper_Factory implements Factory {
    private final Provider changeFormFieldUtilsProvider;
    private final Provider dispatcherProvider;

    /**
     * The constructor takes the dispatcher first and the utils second, which is the reverse of the
     * field declarations. create() and any direct caller must follow the constructor's order.
     */
    public ChangeFormFieldApiModelMapper_Factory(Provider dispatcher, Provider changeFormFieldUtils) {
        this.dispatcherProvider = dispatcher;
        this.changeFormFieldUtilsProvider = changeFormFieldUtils;
    }

    @Override
    public ChangeFormFieldApiModelMapper get() {
        Object obj = this.dispatcherProvider.get();
        Object obj2 = this.changeFormFieldUtilsProvider.get();
        // The providers are raw, so a provider bound to the wrong type fails here with
        // ClassCastException, not when the factory is built.
        return newInstance((CoroutineDispatcher) obj, (ChangeFormFieldUtils) obj2);
    }

    public static ChangeFormFieldApiModelMapper_Factory create(Provider dispatcher, Provider changeFormFieldUtils) {
        return new ChangeFormFieldApiModelMapper_Factory(dispatcher, changeFormFieldUtils);
    }

    public static ChangeFormFieldApiModelMapper newInstance(CoroutineDispatcher dispatcher, ChangeFormFieldUtils changeFormFieldUtils) {
        return new ChangeFormFieldApiModelMapper(dispatcher, changeFormFieldUtils);
    }
}
