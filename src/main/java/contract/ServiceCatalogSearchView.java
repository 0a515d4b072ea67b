package contract;

import java.util.List;

/** The service catalog search page: the items that match the query, page by page. */
public interface ServiceCatalogSearchView {
    /** type 1 is the first page, any other a further page. */
    void onLoadingStarted(int type);

    void onLoadingCompleted(int type);

    void showServiceCatalogs(List serviceCatalogs);

    void clearServiceCatalogs();

    void showAllResultsLoaded();

    void openServiceCatalogItem(String serviceCatalogId, boolean isMultipleItem, String portalUrl);

    void updateErrorView(int imageResId, int titleResId, int messageResId);
}
