/*
 * Holds a catalog request form under its business rules. The rules go to the parent, which
 * evaluates them; this class supplies the requested item's fields as the form's fields. It exposes
 * the parent's validation message as the request's error. It also stores the catalog items and the
 * rule results for the requester and for the person the item is requested for, which callers set
 * and read.
 */
package formdata;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cart.CartItem;
import formmodel.FormFieldModel;
import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.user.data.model.account.AccountPortal;
import talnero.libraries.user.data.model.user.UserField;
import talnero.libraries.user.data.model.user.UserProperties;

/**
 * A catalog request form under its business rules: the rules run over the requested item's fields;
 * the rule results found for the requester and for whom the item is requested are kept beside them.
 */
public class RequestFormData extends ServiceCatalogRequestParams {
    private final TicketType ticketType;
    private final FormType formType;
    private final BusinessRulesRequest request;
    private final List<Map<String, Object>> itemRuleFields;
    private final CartItem catalogItem;
    /**
     * These start empty, so the getters return an empty list rather than null before any setter
     * runs; passing null to a setter makes its getter return null.
     */
    private Map catalogItems = new LinkedHashMap<>();
    private List requestedForResults = Collections.emptyList();
    private List requesterResults = Collections.emptyList();

    public RequestFormData(TicketType ticketType, FormType formType, BusinessRulesRequest request, List<Map<String, Object>> rules,
                           List<Map<String, Object>> itemRuleFields, CartItem catalogItem, UserProperties userProperties,
                           List<UserField> userFields, AccountPortal accountPortal) {
        // The parent evaluates these rules.
        super(rules);
        this.ticketType = ticketType;
        this.formType = formType;
        this.request = request;
        this.itemRuleFields = itemRuleFields;
        this.catalogItem = catalogItem;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Map<String, FormFieldModel> getFields() {
        // Overrides the parent's field source; an item with null fields gives an empty map.
        return catalogItem.getFields() == null ? Collections.emptyMap() : catalogItem.getFields();
    }

    /** The message of a rule that blocks the request, or null. */
    public String getVisibilityError() {
        // This is the same message whose presence sets requestBlocked in the parent's FormResult,
        // so a non-null value here goes with a blocked request.
        return getValidationMessage();
    }

    /**
     * The map passed in replaces the current one as is.
     */
    public void setCatalogItems(Map catalogItems) {
        this.catalogItems = catalogItems;
    }

    public List getRequestedForResults() {
        return requestedForResults;
    }

    public void setRequestedForResults(List requestedForResults) {
        this.requestedForResults = requestedForResults;
    }

    public List getRequesterResults() {
        return requesterResults;
    }

    public void setRequesterResults(List requesterResults) {
        this.requesterResults = requesterResults;
    }
}
