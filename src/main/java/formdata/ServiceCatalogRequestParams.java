package formdata;

import java.util.List;
import java.util.Map;

/**
 * The business rules of a catalog request form (the form engine of businessrules), whose results
 * also tell whether the request may be placed: a show_error rule that holds blocks it.
 */
public abstract class ServiceCatalogRequestParams extends businessrules.ServiceCatalogRequestParams {

    protected ServiceCatalogRequestParams(List<Map<String, Object>> rules) {
        super(rules);
    }

    /** Whether the requested item, the added items or the whole request are blocked (null: not known). */
    public static class DateRange extends catalog.ServiceCatalogRequestParams.DateRange {
        private final Boolean catalogBlocked;
        private final Boolean itemsBlocked;
        private final Boolean requestBlocked;

        public DateRange(Boolean catalogBlocked, Boolean itemsBlocked, Boolean requestBlocked) {
            this.catalogBlocked = catalogBlocked;
            this.itemsBlocked = itemsBlocked;
            this.requestBlocked = requestBlocked;
        }

        public Boolean getCatalogBlocked() {
            return catalogBlocked;
        }

        public Boolean getItemsBlocked() {
            return itemsBlocked;
        }

        public Boolean getRequestBlocked() {
            return requestBlocked;
        }
    }

    /** One evaluation of the request form: the fields it changed and the request's state after it. */
    public static class FormResult extends RequestResult {
        private final DateRange itemsState;

        public FormResult(RequestResult result, DateRange itemsState) {
            super(result.getChangedFieldNames(), result.getFormState(), result.getRuleState(), result.getValidationState());
            this.itemsState = itemsState;
        }

        public List<String> getChangedFieldKeys() {
            return getChangedFieldNames();
        }

        public DateRange getItemsState() {
            return itemsState;
        }
    }

    @Override
    public FormResult evaluateForm(Object event) {
        return withState(super.evaluateForm(event));
    }

    @Override
    public FormResult evaluateField(String fieldName, Object event) {
        return withState(super.evaluateField(fieldName, event));
    }

    private FormResult withState(RequestResult result) {
        return new FormResult(result, new DateRange(null, null, getValidationMessage() != null));
    }
}
