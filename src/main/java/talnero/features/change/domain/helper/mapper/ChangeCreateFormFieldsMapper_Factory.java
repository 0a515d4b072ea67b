/*
 * Creates ChangeCreateFormFieldsMapper for Dagger and needs only a CoroutineDispatcher. Each get()
 * fetches the dispatcher from its provider and builds a new mapper.
 */
package talnero.features.change.domain.helper.mapper;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class ChangeCreateFormFieldsMapper_Factory implements Factory {
    private final Provider dispatcherProvider;

    public ChangeCreateFormFieldsMapper_Factory(Provider dispatcher) {
        this.dispatcherProvider = dispatcher;
    }

    @Override
    public ChangeCreateFormFieldsMapper get() {
        Object obj = this.dispatcherProvider.get();
        return newInstance((CoroutineDispatcher) obj);
    }

    public static ChangeCreateFormFieldsMapper_Factory create(Provider dispatcher) {
        return new ChangeCreateFormFieldsMapper_Factory(dispatcher);
    }

    /**
     * get() also builds its mapper through this path, and it can be called directly when a
     * dispatcher is already available outside the graph.
     */
    public static ChangeCreateFormFieldsMapper newInstance(CoroutineDispatcher dispatcher) {
        return new ChangeCreateFormFieldsMapper(dispatcher);
    }
}
