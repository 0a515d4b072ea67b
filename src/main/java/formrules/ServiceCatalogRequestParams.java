package formrules;

/** Request parameters of the business-rules calls, as the change API names them. */
public final class ServiceCatalogRequestParams {
    private ServiceCatalogRequestParams() {
    }

    /** The record type whose business rules are asked for (servicecatalog.ServiceCatalogRequestParams.Request). */
    public interface EntityType {
        String getValue();
    }
}
