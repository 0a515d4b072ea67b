package contract;

import java.util.List;

/** The service catalog list: items of the chosen category, page by page, and the category filter. */
public interface ServiceCatalogListView {
    /** type 1 is the first page, any other a further page. */
    void onLoadingStarted(int type);

    void onLoadingCompleted(int type);

    void showServiceCatalogs(List serviceCatalogs);

    void clearServiceCatalogs();

    void showAllResultsLoaded();

    void showFilterName(String filterApplied);

    void showFilterOptions(List assetFilters);

    void openServiceCatalogItemForResult(String serviceCatalogId, boolean isMultipleItem, String portalUrl);

    void showErrorMessage(String message);

    void updateErrorView(int imageResId, int titleResId, int messageResId);

    void showProgress();

    void hideProgress();
}
