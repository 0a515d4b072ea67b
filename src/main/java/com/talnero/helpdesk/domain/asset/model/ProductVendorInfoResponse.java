/*
 * Wraps one ProductVendor whose cost and warranty months stay strings as read; productVendor is
 * null when absent.
 */
package com.talnero.helpdesk.domain.asset.model;

/** What one vendor sells one product for. */
public class ProductVendorInfoResponse {
    private ProductVendor productVendor;

    public ProductVendor getProductVendor() {
        return productVendor;
    }

    public static class ProductVendor {
        private String cost;
        private String warrantyMonths;

        public String getCost() { return cost; }
        public String getWarrantyMonths() { return warrantyMonths; }
    }
}
