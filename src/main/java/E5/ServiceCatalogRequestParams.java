package E5;

/** Request parameters of the business-rules calls, as the change API names them. */
public final class ServiceCatalogRequestParams {
    private ServiceCatalogRequestParams() {
    }

    /** The record type whose business rules are asked for. */
    public enum EntityType {
        TICKET("ticket"), CHANGE("change");

        private final String value;

        EntityType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
