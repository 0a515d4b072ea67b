package presenters;

import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import javax.inject.Inject;

import base.BasePresenter;
import base.BaseView;

/** The presenter of a change's approvals screen, as its injector hands it to the screen. */
public class ChangeApprovalPresenter extends BasePresenter<BaseView> {
    @Inject
    public ChangeApprovalPresenter(UserInteractor userInteractor) {
        super(userInteractor);
    }
}
