package catalogmodels;

import java.util.List;
import java.util.Map;

/**
 * A catalog item as its request screen shows it: the list's item with its description, cost,
 * delivery time, icon, whether it can be requested, its form's fields as the helpdesk sends them,
 * and the form built from them (field name to field model, in the form's order).
 */
public class ServiceCatalogItem extends catalogmodel.ServiceCatalogItem {

    /** A field of the item's form as the helpdesk describes it. */
    public static class Field {
        private String name;
        private String label;
        private String fieldType;
        private boolean required;
        private List<String> choices;

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public String getFieldType() {
            return fieldType;
        }

        public boolean isRequired() {
            return required;
        }

        public List<String> getChoices() {
            return choices;
        }
    }

    private String description;
    private String cost;
    private String deliveryTime;
    private String iconUrl;
    private boolean requestable;
    private List<Field> fields;
    private List<ServiceCatalogItem> additionalItems;
    private transient Map formFields;

    public String getDescription() {
        return description == null ? "" : description;
    }

    public boolean hasCost() {
        return cost != null && !cost.isEmpty();
    }

    public String getCost() {
        return cost;
    }

    public boolean hasDeliveryTime() {
        return deliveryTime != null && !deliveryTime.isEmpty();
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isRequestable() {
        return requestable;
    }

    public List<Field> getFields() {
        return fields;
    }

    public List<ServiceCatalogItem> getAdditionalItems() {
        return additionalItems;
    }

    public Map getFormFields() {
        return formFields;
    }

    public void setFormFields(Map formFields) {
        this.formFields = formFields;
    }
}
