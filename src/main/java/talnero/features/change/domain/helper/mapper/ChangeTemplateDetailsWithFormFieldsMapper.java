package talnero.features.change.domain.helper.mapper;

import kotlinx.coroutines.CoroutineDispatcher;
import talnero.features.change.domain.helper.util.ChangeFromFieldDomainUtil;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

/** The mapper of a change template's details onto the form fields, as its factory builds it: the dispatcher it maps on, the signed-in agent and the domain helpers. */
public class ChangeTemplateDetailsWithFormFieldsMapper {
    private final CoroutineDispatcher dispatcher;
    private final AuthenticatedUserInteractor userInteractor;
    private final ChangeFromFieldDomainUtil changeFromFieldDomainUtil;

    public ChangeTemplateDetailsWithFormFieldsMapper(CoroutineDispatcher dispatcher, AuthenticatedUserInteractor userInteractor, ChangeFromFieldDomainUtil changeFromFieldDomainUtil) {
        this.dispatcher = dispatcher;
        this.userInteractor = userInteractor;
        this.changeFromFieldDomainUtil = changeFromFieldDomainUtil;
    }
}
