/*
 * Shows the assets a scanned barcode matched, starting with the results passed in at construction
 * and fetching further pages of the same barcode search when asked. attachView must come before
 * loadAssets, loadNextPage or onItemClicked, because they call the view without a null check.
 * detachView disposes any pending page request and drops the view, and the request callbacks check
 * the view before using it. The page, loading and allLoaded fields together keep at most one page
 * request pending and stop paging once a short page arrives.
 */
package assetpresenter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.ui.contract.AssetFilterView;

import asset.Asset;

import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.model.CIItem;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import Bl.w_2;

/**
 * The assets a scanned code matched: the first page as the scan found it, the next pages of the
 * same search as the list scrolls, and the tapped asset opened.
 */
public class AssetListPresenter {
    private final AssetInteractor assetInteractor;
    private final String barcode;
    private final List<Asset> firstPage;
    /**
     * Background results are delivered through this scheduler, which posts them to the main looper
     * so every view call happens on the UI thread.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AssetFilterView view;
    /**
     * The constructor's results are page 1, so the next request asks for page + 1, and page only
     * advances once that request succeeds.
     */
    private int page = 1;
    private boolean loading;
    private boolean allLoaded;

    @Inject
    public AssetListPresenter(AssetInteractor assetInteractor, @Nullable String barcode, @Nullable List<Asset> scanResults) {
        this.assetInteractor = assetInteractor;
        this.barcode = barcode;
        // A null scan result counts as an empty first page, so loadAssets shows nothing and marks
        // the list complete.
        this.firstPage = scanResults == null ? new ArrayList<>() : scanResults;
    }

    public void attachView(AssetFilterView view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        // loading is reset because the cleared request never calls back; without this,
        // loadNextPage would stay blocked after the view is attached again.
        loading = false;
        view = null;
    }

    public void loadAssets() {
        view.showAssets(firstPage);
        // A first page shorter than PAGE_SIZE, say 12 of 30, means the search has no more pages; a
        // full page of 30 leaves paging open.
        allLoaded = firstPage.size() < AssetsPresenter.PAGE_SIZE;
    }

    @SuppressWarnings("unchecked")
    public void loadNextPage() {
        // Skips while a request is pending, after the last page, or when there is no barcode to
        // repeat the search with.
        if (loading || allLoaded || barcode == null) {
            return;
        }
        loading = true;
        view.showCount(page + 1);
        disposables.add(((w_2<List<CIItem>>) assetInteractor.searchAssetForScanBarcode(barcode, page + 1)).single()
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread)
                .subscribe(items -> {
                    loading = false;
                    page++;
                    // With page 1 full, a second page of 30 keeps paging open, while a page of 7
                    // ends it.
                    allLoaded = items.size() < AssetsPresenter.PAGE_SIZE;
                    if (view != null) {
                        view.setCount(page);
                        List<Asset> assets = new ArrayList<>();
                        for (CIItem item : items) {
                            assets.add(new Asset(item));
                        }
                        view.showAssets(assets);
                    }
                }, error -> {
                    loading = false;
                    if (view != null) {
                        // On failure page is unchanged, so the count goes back to the current page
                        // and the next call asks for the same page again.
                        view.setCount(page);
                    }
                }));
    }

    public void onItemClicked(int position) {
        view.selectItem(position);
    }
}
