package base;

import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

/**
 * BasePresenter under the name the ticket detail presenter imports; ErrorDisplayType is
 * BasePresenter's.
 */
public abstract class Presenter<V extends BaseView> extends BasePresenter<V> {

    protected Presenter(UserInteractor userInteractor) {
        super(userInteractor);
    }
}
