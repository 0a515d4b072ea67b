/*
 * Factory that wires the four dependencies of a ValritorAccountManager: create or the constructor
 * store the providers, and get() pulls each one and hands them to the static provideLoginViewModel
 * in a fixed order.
 */
package app.valritor.factory;

import javax.inject.Provider;

import com.talnero.helpdesk.app.valritor.ValritorAccountManager;
import com.talnero.helpdesk.app.valritor.MsalLoginUtils;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds an ValritorAccountManager from four providers, pulled on each get() call.
 */
public final class ValritorLoginViewModelFactory implements dagger.internal.Factory {
    /**
     * Despite its name, this holds the provider of MsalLoginUtils; get() casts its value to
     * MsalLoginUtils.
     */
    private final Provider contextProvider;

    private final Provider ioDispatcherProvider;

    private final Provider loginServiceProvider;

    private final Provider mainDispatcherProvider;

    /**
     * Argument order matters: provider2 supplies the LoginService, provider3 the IO dispatcher and
     * provider4 the main dispatcher, matching the order in which get() passes them on. Swapping
     * the two dispatcher providers would still compile, since both are CoroutineDispatcher, but
     * would give the manager the wrong ones.
     */
    public ValritorLoginViewModelFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.contextProvider = provider;
        this.loginServiceProvider = provider2;
        this.ioDispatcherProvider = provider3;
        this.mainDispatcherProvider = provider4;
    }

    public static ValritorLoginViewModelFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new ValritorLoginViewModelFactory(provider, provider2, provider3, provider4);
    }

    public static ValritorAccountManager provideLoginViewModel(MsalLoginUtils msalLoginUtils, LoginService loginService, CoroutineDispatcher coroutineDispatcher, CoroutineDispatcher coroutineDispatcher2) {
        return new ValritorAccountManager(msalLoginUtils, loginService, coroutineDispatcher, coroutineDispatcher2);
    }

    @Override
    public ValritorAccountManager get() {
        // Every call builds a new ValritorAccountManager. The provider stored as contextProvider
        // must yield a MsalLoginUtils, or the cast throws ClassCastException.
        return provideLoginViewModel((MsalLoginUtils) this.contextProvider.get(), (LoginService) this.loginServiceProvider.get(), (CoroutineDispatcher) this.ioDispatcherProvider.get(), (CoroutineDispatcher) this.mainDispatcherProvider.get());
    }
}
