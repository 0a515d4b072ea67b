/*
 * Searches requesters for typed text and hands the matches to the attached view as options to
 * pick. The injected portal chooses which of two common API searches runs. The call runs on the io
 * scheduler, and results come back on the main thread to showRequesters, which turns each
 * requester into an ApprovalTypeOption. A failed search is shown exactly like an empty one.
 * detachView cancels pending searches and drops the view.
 */
package presenters;

import com.talnero.helpdesk.data.common.FSCommonApi;
import com.talnero.helpdesk.data.common.model.SearchRequesterResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import approval.ApprovalTypeOption;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import talnero.libraries.common.business.data.model.Portal;
import views.RequesterFieldMvpView;

/**
 * Searches the requesters the typed text names (the agent's search, or the support portal's for a
 * requester) and shows them as people to pick; none found shows an empty list.
 */
public class RequesterFieldPresenter {
    private final FSCommonApi commonApi;
    private final Portal portal;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RequesterFieldMvpView view;

    @Inject
    public RequesterFieldPresenter(FSCommonApi commonApi, Portal portal) {
        this.commonApi = commonApi;
        this.portal = portal;
    }

    public void attachView(RequesterFieldMvpView view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    @SuppressWarnings("unchecked")
    public void search(String query) {
        // A portal of REQUESTER_PORTAL uses the support-portal search; any other portal uses the
        // agent search. Single.wrap adapts the returned source to a Single.
        Single<List<SearchRequesterResponse.Requester>> found = Single.wrap(portal == Portal.REQUESTER_PORTAL
                ? commonApi.searchRequestersForSupportPortal(query) : commonApi.searchRequesters(query));
        // The error handler routes to showRequesters(null), so a failure ends in the empty state.
        // Keeping the subscription in disposables lets detachView cancel it.
        disposables.add(found.subscribeOn(Schedulers.io())
                .observeOn(mvp.Schedulers.mainThread())
                .subscribe(this::showRequesters, error -> showRequesters(null)));
    }

    private void showRequesters(List<SearchRequesterResponse.Requester> requesters) {
        // Drops results delivered while no view is attached, for example when search runs before
        // attachView.
        if (view == null) {
            return;
        }
        if (requesters == null || requesters.isEmpty()) {
            view.showEmptyUsers();
            return;
        }
        List<ApprovalTypeOption> people = new ArrayList<>();
        for (SearchRequesterResponse.Requester requester : requesters) {
            // The avatar is passed as null; name, email and id come straight from the requester.
            people.add(new ApprovalTypeOption(requester.getName(), requester.getEmail(), requester.getId(), null));
        }
        view.showUsers(people);
    }
}
