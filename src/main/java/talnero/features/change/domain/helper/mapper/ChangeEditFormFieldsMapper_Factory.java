/*
 * Produces ChangeEditFormFieldsMapper for Dagger from three dependencies: a CoroutineDispatcher,
 * the AuthenticatedUserInteractor and a ChangeFromFieldDomainUtil. get() pulls each from its
 * provider in the order dispatcher, interactor, util and passes them to newInstance, so each call
 * returns a new mapper.
 */
package talnero.features.change.domain.helper.mapper;

import javax.inject.Provider;

import talnero.features.change.domain.helper.util.ChangeFromFieldDomainUtil;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class ChangeEditFormFieldsMapper_Factory implements Factory {
    private final Provider changeFormFieldDomainUtilProvider;
    private final Provider dispatcherProvider;
    private final Provider userInteractorProvider;

    /**
     * The constructor order is dispatcher, userInteractor, changeFormFieldDomainUtil, while the
     * fields are declared in a different order; create() follows the constructor.
     */
    public ChangeEditFormFieldsMapper_Factory(Provider dispatcher, Provider userInteractor, Provider changeFormFieldDomainUtil) {
        this.dispatcherProvider = dispatcher;
        this.userInteractorProvider = userInteractor;
        this.changeFormFieldDomainUtilProvider = changeFormFieldDomainUtil;
    }

    @Override
    public ChangeEditFormFieldsMapper get() {
        Object obj = this.dispatcherProvider.get();
        Object obj2 = this.userInteractorProvider.get();
        Object obj3 = this.changeFormFieldDomainUtilProvider.get();
        // The types are not checked until this line, so a provider bound to the wrong type fails
        // here with ClassCastException.
        return newInstance((CoroutineDispatcher) obj, (AuthenticatedUserInteractor) obj2, (ChangeFromFieldDomainUtil) obj3);
    }

    public static ChangeEditFormFieldsMapper_Factory create(Provider dispatcher, Provider userInteractor, Provider changeFormFieldDomainUtil) {
        return new ChangeEditFormFieldsMapper_Factory(dispatcher, userInteractor, changeFormFieldDomainUtil);
    }

    public static ChangeEditFormFieldsMapper newInstance(CoroutineDispatcher dispatcher, AuthenticatedUserInteractor userInteractor, ChangeFromFieldDomainUtil changeFormFieldDomainUtil) {
        return new ChangeEditFormFieldsMapper(dispatcher, userInteractor, changeFormFieldDomainUtil);
    }
}
