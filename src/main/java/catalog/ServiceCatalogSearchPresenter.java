/*
 * Pages catalog search results: search resets the state and starts at page 1, loadMore asks for
 * the next page, and loadPage fetches on the io scheduler and delivers on the main looper. search,
 * loadMore and loadPage share query, page, loading and allLoaded, so loadMore waits while a page
 * is loading and stops after a short page. attachView must come first because search and the click
 * handler call the view directly.
 */
package catalog;

import android.os.Handler;
import android.os.Looper;

import catalogmodel.ServiceCatalogItem;

import com.talnero.helpdesk.R;

import contract.ServiceCatalogSearchView;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import talnero.features.ticket.data.datasource.remote.ServiceCatalogRemoteDataSource;

/**
 * The catalog page of the search screen: the items whose name matches the query, page by page; a
 * new query starts again from the first page, and a tapped item opens its request screen.
 */
public class ServiceCatalogSearchPresenter {
    /** The search answers pages of this many items; a shorter page is the last. */
    static final int PAGE_SIZE = 30;

    private final ServiceCatalogRemoteDataSource remoteDataSource;
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ServiceCatalogSearchView view;
    private String query;
    private int page;
    private boolean loading;
    private boolean allLoaded;

    public ServiceCatalogSearchPresenter(ServiceCatalogRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    public void attachView(ServiceCatalogSearchView view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    /** An empty query clears the page; any other searches from its first page. */
    public void search(String query) {
        // Clearing first drops any page of an earlier query still in flight, so its items cannot
        // be added under the new query. loading is reset because that page will never answer.
        disposables.clear();
        this.query = query;
        allLoaded = false;
        loading = false;
        view.clearServiceCatalogs();
        // A null or blank query such as "  " leaves the list empty, and loadMore does nothing for
        // it either.
        if (query == null || query.trim().isEmpty()) {
            return;
        }
        loadPage(1);
    }

    public void loadMore() {
        if (query != null && !query.trim().isEmpty() && !loading && !allLoaded) {
            loadPage(page + 1);
        }
    }

    private void loadPage(int pageToLoad) {
        loading = true;
        page = pageToLoad;
        view.onLoadingStarted(pageToLoad);
        disposables.add(remoteDataSource.searchServiceCatalogItems(query, pageToLoad).single().subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(items -> {
                    loading = false;
                    if (view == null) {
                        return;
                    }
                    view.onLoadingCompleted(pageToLoad);
                    view.showServiceCatalogs(new ArrayList<ServiceCatalogItem>(items));
                    // The search call takes no page size, so PAGE_SIZE only judges the answer:
                    // fewer than 30 items, for example 7, marks the last page.
                    if (items.size() < PAGE_SIZE) {
                        allLoaded = true;
                        view.showAllResultsLoaded();
                    }
                }, error -> {
                    loading = false;
                    // Moving page back makes the next loadMore retry the failed page. The error
                    // view shows the empty-list picture with the no-results title and the generic
                    // failure text.
                    page = pageToLoad - 1;
                    if (view != null) {
                        view.onLoadingCompleted(pageToLoad);
                        view.updateErrorView(R.drawable.empty_list, R.string.no_results_title, R.string.res_0x7f12003f_ds_fail_generic_body);
                    }
                }));
    }

    public void onServiceCatalogItemClicked(ServiceCatalogItem item) {
        view.openServiceCatalogItem(String.valueOf(item.getDisplayId()), item.isMultipleItem(), null);
    }
}
