/*
 * Builds ChangeTemplateDetailsWithFormFieldsMapper for Dagger from the same three dependency types
 * as the edit-form mapper factory: a CoroutineDispatcher, the AuthenticatedUserInteractor and a
 * ChangeFromFieldDomainUtil. Each get() reads all three providers again and constructs a new
 * mapper through newInstance. newInstance also serves callers that already hold the dependencies.
 */
package talnero.features.change.domain.helper.mapper;

import javax.inject.Provider;

import talnero.features.change.domain.helper.util.ChangeFromFieldDomainUtil;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class ChangeTemplateDetailsWithFormFieldsMapper_Factory implements Factory {
    private final Provider changeFromFieldDomainUtilProvider;
    private final Provider dispatcherProvider;
    private final Provider userInteractorProvider;

    /**
     * Arguments must be passed in the order dispatcher, userInteractor, changeFromFieldDomainUtil.
     * The providers are raw, so a mix-up compiles and only fails at get().
     */
    public ChangeTemplateDetailsWithFormFieldsMapper_Factory(Provider dispatcher, Provider userInteractor, Provider changeFromFieldDomainUtil) {
        this.dispatcherProvider = dispatcher;
        this.userInteractorProvider = userInteractor;
        this.changeFromFieldDomainUtilProvider = changeFromFieldDomainUtil;
    }

    @Override
    public ChangeTemplateDetailsWithFormFieldsMapper get() {
        Object obj = this.dispatcherProvider.get();
        Object obj2 = this.userInteractorProvider.get();
        Object obj3 = this.changeFromFieldDomainUtilProvider.get();
        // Each cast checks the type of the provided object, and a mismatched binding throws
        // ClassCastException before the mapper is constructed.
        return newInstance((CoroutineDispatcher) obj, (AuthenticatedUserInteractor) obj2, (ChangeFromFieldDomainUtil) obj3);
    }

    public static ChangeTemplateDetailsWithFormFieldsMapper_Factory create(Provider dispatcher, Provider userInteractor, Provider changeFromFieldDomainUtil) {
        return new ChangeTemplateDetailsWithFormFieldsMapper_Factory(dispatcher, userInteractor, changeFromFieldDomainUtil);
    }

    public static ChangeTemplateDetailsWithFormFieldsMapper newInstance(CoroutineDispatcher dispatcher, AuthenticatedUserInteractor userInteractor, ChangeFromFieldDomainUtil changeFromFieldDomainUtil) {
        return new ChangeTemplateDetailsWithFormFieldsMapper(dispatcher, userInteractor, changeFromFieldDomainUtil);
    }
}
