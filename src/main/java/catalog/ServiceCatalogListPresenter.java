/*
 * Runs the catalog list screen: the categories are fetched once and turned into filters, the first
 * filter is selected, and its items are paged in through loadPage. Every request goes through run,
 * which works on the io scheduler, delivers on the main looper and drops the answer once no view
 * is attached. loadPage, loadMore and onFilterSelected share page, loading and allLoaded, so
 * loadMore waits while a page is loading and stops after a short page. attachView must come before
 * any load because the loads call the view directly, and detachView drops pending requests.
 */
package catalog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import Bl.w_2;

import catalogmodel.ServiceCatalogItem;

import com.talnero.helpdesk.R;

import contract.ServiceCatalogListView;

import filter.AssetFilter;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import talnero.features.ticket.data.datasource.remote.ServiceCatalogRemoteDataSource;

/**
 * The service catalog of Home's request-item section: the catalog's categories as its filter (the
 * first chosen at the start), the chosen category's items page by page, and the tapped item's
 * request screen.
 */
public class ServiceCatalogListPresenter {
    /** Pages of the catalog hold this many items; a shorter page is the last. */
    static final int PAGE_SIZE = 30;

    private final Context context;
    private final ServiceCatalogRemoteDataSource remoteDataSource;
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ServiceCatalogListView view;
    private List<AssetFilter> filters;
    private AssetFilter selectedFilter;
    private int page;
    private boolean loading;
    private boolean allLoaded;

    public ServiceCatalogListPresenter(Context context, ServiceCatalogRemoteDataSource remoteDataSource) {
        this.context = context;
        this.remoteDataSource = remoteDataSource;
    }

    public void attachView(ServiceCatalogListView view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    /**
     * On failure it runs the caller's cleanup and also shows the generic error. Both outcomes are
     * skipped if the view went away in the meantime, for example after detachView.
     */
    private <T> void run(w_2<T> request, Consumer<T> onSuccess, Runnable onFailure) {
        disposables.add(request.single().subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(result -> {
            if (view != null) {
                onSuccess.accept(result);
            }
        }, error -> {
            if (view != null) {
                onFailure.run();
                view.showErrorMessage(context.getString(R.string.res_0x7f12003f_ds_fail_generic_body));
            }
        }));
    }

    /** The categories first, once; then the chosen category's first page. */
    public void loadServiceCatalogs() {
        // A second or later call keeps the cached filters and reloads the chosen category from
        // page 1. If the category list came back empty, selectedFilter stays null and nothing is
        // reloaded.
        if (filters != null) {
            if (selectedFilter != null) {
                refresh();
            }
            return;
        }
        view.onLoadingStarted(1);
        run(remoteDataSource.getServiceCatalogCategories(), categories -> {
            filters = new ArrayList<>();
            for (ServiceCatalogCategory category : categories) {
                // Each category becomes a filter labelled with its name, with the id as text for
                // its value; loadPage turns that value back into a Long.
                filters.add(new AssetFilter(category.getName(), String.valueOf(category.getId())));
            }
            if (filters.isEmpty()) {
                view.onLoadingCompleted(1);
                return;
            }
            selectedFilter = filters.get(0);
            view.showFilterName(selectedFilter.getLabel());
            loadPage(1);
        }, () -> view.onLoadingCompleted(1));
    }

    private void refresh() {
        allLoaded = false;
        view.clearServiceCatalogs();
        loadPage(1);
    }

    private void loadPage(int pageToLoad) {
        loading = true;
        page = pageToLoad;
        view.onLoadingStarted(pageToLoad);
        Long categoryId = selectedFilter.getValue() == null ? null : Long.valueOf(selectedFilter.getValue());
        run(remoteDataSource.getServiceCatalogItems(categoryId, pageToLoad, PAGE_SIZE), items -> {
            loading = false;
            view.onLoadingCompleted(pageToLoad);
            view.showServiceCatalogs(new ArrayList<ServiceCatalogItem>(items));
            // With PAGE_SIZE 30, a page of 30 items leaves more to load. A page of 12 marks the
            // list complete, and loadMore then does nothing until refresh resets allLoaded.
            if (items.size() < PAGE_SIZE) {
                allLoaded = true;
                view.showAllResultsLoaded();
            }
        }, () -> {
            loading = false;
            // Moves page back so the next loadMore asks for the same page again. For example, a
            // failure on page 3 leaves page at 2, and loadMore then requests 3.
            page = pageToLoad - 1;
            view.onLoadingCompleted(pageToLoad);
        });
    }

    public void loadMore() {
        if (selectedFilter != null && !loading && !allLoaded) {
            loadPage(page + 1);
        }
    }

    public void onFilterClicked() {
        if (filters != null && !filters.isEmpty()) {
            view.showFilterOptions(filters);
        }
    }

    public void onFilterSelected(AssetFilter filter) {
        // Clearing drops the old category's page that is still loading, so its items cannot be
        // added to the new list. That page's loading indicator is closed under its own page
        // number.
        if (loading) {
            disposables.clear();
            view.onLoadingCompleted(page);
        }
        selectedFilter = filter;
        view.showFilterName(filter.getLabel());
        refresh();
    }

    public void onServiceCatalogItemClicked(ServiceCatalogItem item) {
        view.openServiceCatalogItemForResult(String.valueOf(item.getDisplayId()), item.isMultipleItem(), null);
    }

    public void onItemRequestCompleted(boolean requestSuccess) {
        // Only a successful request shows a message, which is the request-placed text passed
        // through showErrorMessage.
        if (requestSuccess) {
            view.showErrorMessage(context.getString(R.string.catalog_request_placed));
        }
    }
}
