package itempresenter;

/** The presenter of an added catalog item's page (ServiceCatalogAdditionalItemFragment). */
public class AdditionalItemPresenter {
}
