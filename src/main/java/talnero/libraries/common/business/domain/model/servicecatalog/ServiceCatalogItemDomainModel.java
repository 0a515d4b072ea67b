/*
 * An immutable holder for one requested catalog item, which ServiceCatalogRequestItemDomainModel
 * lists; the constructor stores each argument as given, with no checks.
 */
package talnero.libraries.common.business.domain.model.servicecatalog;

import java.util.List;

import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;

/** One item of a catalog request: the item, how many, and the values of its form's fields. */
public class ServiceCatalogItemDomainModel {
    private final String id;
    private final String displayId;
    private final String quantity;
    private final List<FormFieldDomainModel> fields;

    public ServiceCatalogItemDomainModel(String id, String displayId, String quantity, List<FormFieldDomainModel> fields) {
        this.id = id;
        this.displayId = displayId;
        this.quantity = quantity;
        // The caller's list is kept as the same object, so changes the caller makes to it later
        // show through getFields.
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getQuantity() {
        return quantity;
    }

    public List<FormFieldDomainModel> getFields() {
        return fields;
    }
}
