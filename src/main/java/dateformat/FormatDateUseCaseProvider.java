/*
 * Dagger factory that builds a DateFormatHelper from a coroutine dispatcher, an Android Context
 * and a FormatDateUseCase. The constructor, or the static create, stores three
 * javax.inject.Provider handles. Each get call pulls one value from every provider and passes them
 * to newInstance in dispatcher, context, use case order. newInstance is only the constructor call,
 * so it can be used directly when the three values are already at hand.
 */
package dateformat;

import android.content.Context;

import talnero.libraries.common.business.domain.date.usecase.FormatDateUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class FormatDateUseCaseProvider implements Factory {
    /**
     * Although named for a scope, this provider must yield a CoroutineDispatcher, since get casts
     * its value to that type.
     */
    private final javax.inject.Provider coroutineScopeProvider;

    private final javax.inject.Provider contextProvider;

    private final javax.inject.Provider useCaseProvider;

    public FormatDateUseCaseProvider(
            javax.inject.Provider coroutineScopeProvider,
            javax.inject.Provider contextProvider,
            javax.inject.Provider useCaseProvider
    ) {
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.contextProvider = contextProvider;
        this.useCaseProvider = useCaseProvider;
    }

    public static FormatDateUseCaseProvider create(
            javax.inject.Provider coroutineScopeProvider,
            javax.inject.Provider contextProvider,
            javax.inject.Provider useCaseProvider
    ) {
        return new FormatDateUseCaseProvider(
                coroutineScopeProvider,
                contextProvider,
                useCaseProvider
        );
    }

    public static DateFormatHelper newInstance(
            CoroutineDispatcher coroutineScope,
            Context context,
            FormatDateUseCase useCase
    ) {
        return new DateFormatHelper(
                coroutineScope,
                context,
                useCase
        );
    }

    @Override
    public DateFormatHelper get() {
        // The providers are raw, so the casts are checked only here: a provider that yields
        // another type makes get throw ClassCastException. Nothing is cached, so each call builds
        // a new helper.
        return newInstance(
                (CoroutineDispatcher) coroutineScopeProvider.get(),
                (Context) contextProvider.get(),
                (FormatDateUseCase) useCaseProvider.get()
        );
    }
}
