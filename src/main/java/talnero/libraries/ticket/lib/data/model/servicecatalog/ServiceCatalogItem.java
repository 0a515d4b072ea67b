package talnero.libraries.ticket.lib.data.model.servicecatalog;

/** catalogmodel.ServiceCatalogItem under the name the catalog API reads its answers into. */
public class ServiceCatalogItem extends catalogmodel.ServiceCatalogItem {
}
