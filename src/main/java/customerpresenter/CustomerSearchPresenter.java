/*
 * Runs requester searches for the search page. Each query drops earlier subscriptions and clears
 * the list; a non-blank one fetches matches through the common API on the app schedulers, turns
 * each into a CustomerItem of id, name and email, adds them and marks the results complete, or
 * shows the customers error state on failure. Both callbacks check the view for null before
 * touching it.
 */
package customerpresenter;

import base.AppSchedulers;
import base.BasePresenter;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.common.FSCommonApi;
import com.talnero.helpdesk.data.common.model.SearchRequesterResponse;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import customermodel.CustomerItem;
import customerview.CustomerSearchView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Searches the helpdesk's requesters by name or email for the search screen's requesters page.
 * The search answers in one page, so that page is the last; an empty query just clears the list.
 */
public class CustomerSearchPresenter extends BasePresenter<CustomerSearchView> {
    private final FSCommonApi commonApi;

    @Inject
    public CustomerSearchPresenter(UserInteractor userInteractor, FSCommonApi commonApi) {
        super(userInteractor);
        this.commonApi = commonApi;
    }

    @SuppressWarnings("unchecked")
    public void searchCustomers(String query) {
        // Cleared before anything else, so an older query's answer cannot add results after a
        // newer query has cleared the list.
        disposables.clear();
        view.clearCustomers();
        if (query.trim().isEmpty()) {
            return;
        }
        // Loading is shown and hidden for the same page number, 1, on both success and error.
        view.showLoading(1);
        disposables.add(commonApi.searchRequesters(query).single()
                .compose(AppSchedulers.singleSchedulers())
                .subscribe(found -> {
                    if (view == null) {
                        return;
                    }
                    List<CustomerItem> customers = new ArrayList<>();
                    // Unchecked cast of the answer to a list of Requester, which the annotation on
                    // the method silences.
                    for (SearchRequesterResponse.Requester requester : (List<SearchRequesterResponse.Requester>) found) {
                        customers.add(new CustomerItem(requester.getId(), requester.getName(), requester.getEmail()));
                    }
                    view.hideLoading(1);
                    view.addCustomers(customers);
                    view.showAllResultsLoaded();
                }, error -> {
                    if (view != null) {
                        view.hideLoading(1);
                        view.showError(R.drawable.ic_customers_error, R.string.generic_error_message, R.string.generic_no_customers_found_description);
                    }
                }));
    }

    public void loadMore() {
        view.showAllResultsLoaded();
    }

    public void onCustomerSelected(CustomerItem customerItem) {
        view.navigateToCustomerDetail(customerItem);
    }
}
