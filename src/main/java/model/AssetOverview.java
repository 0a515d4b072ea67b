package model;

import java.util.List;

/** What an asset's overview shows: its properties as label and value rows, who uses it and who manages it. */
public class AssetOverview {
    private final List<Property> properties;
    private final String usedBy;
    private final String managedBy;

    public AssetOverview(List<Property> properties, String usedBy, String managedBy) {
        this.properties = properties;
        this.usedBy = usedBy;
        this.managedBy = managedBy;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public String getUsedBy() {
        return usedBy;
    }

    public String getManagedBy() {
        return managedBy;
    }

    /** One row: a field's label and its value. */
    public static class Property {
        private final String label;
        private final String value;

        public Property(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
