package catalog;

/** The business-rules request parameters under the name the catalog API imports. */
public final class ServiceCatalogRequestParams extends servicecatalog.ServiceCatalogRequestParams {
    private ServiceCatalogRequestParams() {
    }
}
