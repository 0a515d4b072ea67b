package requesterlist;

import base.BaseView;

import customermodel.CustomerItem;

import java.util.List;

/** The Home requesters section as its presenter drives it. */
public interface RequesterListView extends BaseView {
    void showRequesters(List<CustomerItem> requesters);

    void showEmptyState();

    void openRequester(CustomerItem requester);
}
