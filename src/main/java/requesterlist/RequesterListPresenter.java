/*
 * Fetches requesters for a filter in the background and sends the result to the attached view, as
 * either the list or an empty state. It then turns a tapped row position back into the requester
 * that row showed. The last loaded list is kept here, so a later selection indexes the same rows
 * the view was given.
 */
package requesterlist;

import base.AppSchedulers;
import base.BasePresenter;

import com.talnero.helpdesk.data.requester.RequesterApi;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import customermodel.CustomerItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import requester.RequesterFilter;

/** Loads the requesters that the Home section's filter lets through. */
public class RequesterListPresenter extends BasePresenter<RequesterListView> {
    private final RequesterApi requesterApi;
    private List<CustomerItem> requesters = new ArrayList<>();

    @Inject
    public RequesterListPresenter(UserInteractor userInteractor, RequesterApi requesterApi) {
        super(userInteractor);
        this.requesterApi = requesterApi;
    }

    public void loadRequesters(RequesterFilter filter) {
        disposables.add(requesterApi.getRequesters(filter == null ? null : filter.getCustomerFilter()).single()
                .compose(AppSchedulers.<List<CustomerItem>>singleSchedulers())
                .subscribe(list -> {
                    // Stored before the view check, so a result that arrives while no view is
                    // attached still backs later selections.
                    requesters = list;
                    if (view == null) {
                        return;
                    }
                    if (list.isEmpty()) {
                        view.showEmptyState();
                    } else {
                        view.showRequesters(list);
                    }
                }, error -> handleError(error, ErrorDisplayType.Message)));
    }

    public void onRequesterSelected(int position) {
        // The position must fall inside the list from the latest load.
        view.openRequester(requesters.get(position));
    }
}
