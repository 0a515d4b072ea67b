package requester;

import java.io.Serializable;

import talnero.features.customer.data.model.CustomerFilter;

/** What the Home requesters section lists: all requesters when the customer filter is null. */
public final class RequesterFilter implements Serializable {
    private final CustomerFilter customerFilter;

    public RequesterFilter(CustomerFilter customerFilter) {
        this.customerFilter = customerFilter;
    }

    public CustomerFilter getCustomerFilter() {
        return customerFilter;
    }
}
