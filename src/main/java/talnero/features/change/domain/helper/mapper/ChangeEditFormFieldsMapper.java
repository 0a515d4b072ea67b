package talnero.features.change.domain.helper.mapper;

import kotlinx.coroutines.CoroutineDispatcher;
import talnero.features.change.domain.helper.util.ChangeFromFieldDomainUtil;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

/** The mapper of the change edit form's fields, as its factory builds it: the dispatcher it maps on, the signed-in agent and the domain helpers. */
public class ChangeEditFormFieldsMapper {
    private final CoroutineDispatcher dispatcher;
    private final AuthenticatedUserInteractor userInteractor;
    private final ChangeFromFieldDomainUtil changeFormFieldDomainUtil;

    public ChangeEditFormFieldsMapper(CoroutineDispatcher dispatcher, AuthenticatedUserInteractor userInteractor, ChangeFromFieldDomainUtil changeFormFieldDomainUtil) {
        this.dispatcher = dispatcher;
        this.userInteractor = userInteractor;
        this.changeFormFieldDomainUtil = changeFormFieldDomainUtil;
    }
}
