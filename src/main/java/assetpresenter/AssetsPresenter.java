/*
 * Drives the Home asset list. It loads the account's CI types as filters, selects the first one,
 * and then loads that type's assets in pages of PAGE_SIZE as the list scrolls. Every request goes
 * through run, which subscribes on the io scheduler and delivers on the main looper. run skips
 * callbacks once the view is detached and reports failures as server or connection errors. Page
 * loads are numbered so that only the latest one may change state, letting a refresh or filter
 * change overtake an older load. The scan, add-asset, update and created events each end in a view
 * call or a fresh page 1.
 */
package assetpresenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ui.contract.AssetDetailView;

import asset.Asset;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.model.AssetMainPropertiesResponse;
import com.talnero.helpdesk.domain.asset.model.CIItem;

import filter.AssetFilter;

import formmodel.CIType;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import Bl.w_2;
import ui.contract.AssetListPresenterContract;
import vendor.httpclient.HttpClientException;

/**
 * The asset list of the Home assets section: the account's CI types as its filter (the first one
 * chosen at the start), the chosen type's assets page by page, the barcode scan (one match opens
 * the asset, several list them), the add-asset form, and the list's coach mark once.
 */
public class AssetsPresenter implements AssetListPresenterContract {
    /** Pages of the asset API hold this many assets; a shorter page is the last. */
    static final int PAGE_SIZE = 30;

    private final Context context;
    private final AssetInteractor assetInteractor;
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private final CompositeDisposable disposables = new CompositeDisposable();

    private AssetDetailView view;
    private List<AssetFilter> filters;
    private AssetFilter selectedFilter;
    /**
     * The page last requested or loaded. It is rolled back on failure so that loadMore asks for
     * the same page again.
     */
    private int page;
    private boolean loading;
    private boolean allLoaded;
    /**
     * Increases with each loadPage call. A callback whose captured number differs belongs to a
     * superseded load and is ignored.
     */
    private int pageRequest;

    public AssetsPresenter(Context context, AssetInteractor assetInteractor) {
        this.context = context;
        this.assetInteractor = assetInteractor;
    }

    @Override
    public void attachView(AssetDetailView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }

    private <T> void run(w_2 request, Consumer<T> onSuccess, Runnable onFailure) {
        @SuppressWarnings("unchecked")
        Single<T> single = ((w_2<T>) request).single();
        disposables.add(single.subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(result -> {
            if (view != null) {
                onSuccess.accept(result);
            }
        }, error -> {
            if (view != null) {
                // onFailure runs before the error is shown, so callers stop their loading
                // indicator first.
                onFailure.run();
                // A status above zero means the server answered, so a server error is shown. An
                // HttpClientException without a status, or any other exception, is shown as a
                // connection error.
                if (error instanceof HttpClientException && ((HttpClientException) error).getStatusCode() > 0) {
                    view.showServerError();
                } else {
                    view.showConnectionError();
                }
            }
        }));
    }

    @Override
    public void getCITypes() {
        // Loading is keyed by page 1, the same key that loadPage(1) later stops.
        view.onLoadingStarted(1);
        this.<List<CIType>>run(assetInteractor.getCITypes(), ciTypes -> {
            filters = new ArrayList<>();
            for (CIType ciType : ciTypes) {
                filters.add(new AssetFilter(ciType.getLabel(), ciType.getId()));
            }
            // With no CI types nothing is selected, so loadMore and onFilterClicked do nothing and
            // refresh asks for the types again.
            if (filters.isEmpty()) {
                view.onLoadingStopped(1);
                return;
            }
            selectedFilter = filters.get(0);
            view.showFilterName(selectedFilter.getLabel());
            loadPage(1);
        }, () -> view.onLoadingStopped(1));
    }

    private void loadPage(int pageToLoad) {
        final int request = ++pageRequest;
        loading = true;
        page = pageToLoad;
        view.onLoadingStarted(pageToLoad);
        this.<List<CIItem>>run(assetInteractor.getAssetList(selectedFilter.getValue(), null, pageToLoad, PAGE_SIZE), items -> {
            // For example, a refresh during a page 3 load raises pageRequest. The page 3 result
            // that arrives later is then dropped rather than mixed into the refreshed list.
            if (request != pageRequest) {
                return;
            }
            loading = false;
            view.onLoadingStopped(pageToLoad);
            view.showAssets(toAssets(items));
            // A page shorter than PAGE_SIZE, say 12 items, is the last one. allLoaded then blocks
            // loadMore until refresh clears it.
            if (items.size() < PAGE_SIZE) {
                allLoaded = true;
                view.onAllResultsLoaded();
            }
            // The coach mark appears only for a non-empty first page. The shown flag is saved
            // before the mark is displayed, so it is not offered again.
            if (pageToLoad == 1 && !items.isEmpty() && !assetInteractor.isAssetListCoachScreenShown()) {
                assetInteractor.setAssetListCoachScreenShown();
                view.showCoachMark();
            }
        }, () -> {
            if (request != pageRequest) {
                return;
            }
            loading = false;
            // Rolling back makes the next loadMore ask for the failed page again. After a failed
            // page 1, page becomes 0.
            page = pageToLoad - 1;
            view.onLoadingStopped(pageToLoad);
        });
    }

    private static List<Asset> toAssets(List<CIItem> items) {
        List<Asset> assets = new ArrayList<>();
        for (CIItem item : items) {
            assets.add(new Asset(item));
        }
        return assets;
    }

    @Override
    public void refresh() {
        // Before any filter is chosen, refresh starts over by loading the CI types.
        if (selectedFilter == null) {
            getCITypes();
            return;
        }
        // allLoaded is cleared so paging restarts, and the view resets its pagination before page
        // 1 is requested.
        allLoaded = false;
        view.resetPagination();
        loadPage(1);
    }

    @Override
    public void loadMore() {
        if (selectedFilter != null && !loading && !allLoaded) {
            loadPage(page + 1);
        }
    }

    @Override
    public void retry() {
        refresh();
    }

    @Override
    public void onFilterClicked() {
        if (filters != null && !filters.isEmpty()) {
            view.showFilterOptions(filters);
        }
    }

    @Override
    public void onFilterSelected(AssetFilter filter) {
        // Switching the filter reloads from page 1, and the pageRequest check discards any load
        // still running for the previous filter.
        selectedFilter = filter;
        view.showFilterName(filter.getLabel());
        refresh();
    }

    @Override
    public void onAddAssetClicked() {
        this.<AssetMainPropertiesResponse>run(assetInteractor.getAssetMainProperties(),
                mainProperties -> view.openCreateAsset(mainProperties, false), () -> { });
    }

    @Override
    public void onScanAssetClicked() {
        view.openBarcodeScanner();
    }

    @Override
    public void onBarcodeScanned(String barcode) {
        this.<List<CIItem>>run(assetInteractor.searchAssetForScanBarcode(barcode, 1), items -> {
            // No match shows a message naming the barcode. One match opens that asset directly.
            // Several open a list seeded with this first page of results, together with the
            // barcode so later pages can be fetched.
            if (items == null || items.isEmpty()) {
                view.showError(context.getString(R.string.asset_scan_no_match, barcode));
            } else if (items.size() == 1) {
                view.openAssetDetail(new Asset(items.get(0)), true);
            } else {
                view.openAssetList(toAssets(items), barcode);
            }
        }, () -> { });
    }

    @Override
    public void onAssetUpdated(boolean isUpdated, String message) {
        // The message is shown whether or not the asset changed; only an actual update triggers a
        // reload.
        if (message != null) {
            view.showError(message);
        }
        if (isUpdated) {
            refresh();
        }
    }

    @Override
    public void onAssetCreated(String assetDisplayId) {
        view.showError(context.getString(R.string.asset_created_message, assetDisplayId));
        refresh();
    }

    @Override
    public void onAssetClicked(Asset asset) {
        view.openAssetDetail(asset, false);
    }
}
