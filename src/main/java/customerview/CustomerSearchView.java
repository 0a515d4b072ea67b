/*
 * The calls the requester search presenter makes on its page: adding, clearing and opening
 * customers, loading keyed by page number, the error state and the end-of-results marker.
 */
package customerview;

import base.BaseView;

import customermodel.CustomerItem;

import java.util.List;

/** The requester search page as its presenter drives it. */
public interface CustomerSearchView extends BaseView {
    void addCustomers(List<CustomerItem> customerItems);

    void showError(int errorBody, int errorTitle, int errorDescription);

    void navigateToCustomerDetail(CustomerItem customerItem);

    void clearCustomers();

    void showAllResultsLoaded();

    void showLoading(int page);

    void hideLoading(int page);
}
