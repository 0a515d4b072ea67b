package mvp;

import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

/**
 * base.BasePresenter under the name the ticket detail presenters import; ErrorDisplayType is
 * base.BasePresenter's.
 */
public abstract class BasePresenter<V extends base.BaseView> extends base.BasePresenter<V> {

    protected BasePresenter(UserInteractor userInteractor) {
        super(userInteractor);
    }
}
