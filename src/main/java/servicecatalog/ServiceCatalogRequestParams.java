package servicecatalog;

/** Request parameters of the business-rules calls. */
public final class ServiceCatalogRequestParams {
    private ServiceCatalogRequestParams() {
    }

    /** The record type whose business rules are asked for. */
    public enum Request implements E5.ServiceCatalogRequestParams.EntityType {
        TICKET("ticket"), CHANGE("change");

        private final String value;

        Request(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
}
