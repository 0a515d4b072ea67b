package catalog;

/** What an added catalog item's page (ServiceCatalogAdditionalItemFragment) is handed beside its presenter. */
public class AdditionalItemHelper {
}
