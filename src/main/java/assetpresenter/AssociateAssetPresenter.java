/*
 * Runs the scan-to-associate screen. It searches the scanned barcode page by page, leaves out
 * assets whose ids the Target already holds, and lets the user pick rows. For a saved record, with
 * both module and id set, the picked ids are sent through associateCIs and the screen finishes on
 * success. Without them, the picked assets are returned to the caller. Search requests go through
 * run, which clears the loading flag and drops results once the view is detached. attachView must
 * come before onBarcodeScanned, which calls the view directly.
 */
package assetpresenter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import assetmodel.Asset;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.model.AssetMainPropertiesResponse;
import com.talnero.helpdesk.domain.asset.model.CIItem;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import Bl.w_2;
import screenmodels.Module;
import talnero.libraries.common.base.data.model.ModuleType;

/**
 * Associates scanned assets with a record: the assets a scanned code matches, less those the
 * record already has, to pick from (a code that matches none opens the new-asset form); the picked
 * or newly created assets are associated with the ticket or change, or, for a record still being
 * filled in (no module), handed back to its form.
 */
public class AssociateAssetPresenter {

    /** The record the assets go to (module and id null for a record not saved yet) and what it already has. */
    public static final class Target {
        final Module module;
        final String moduleId;
        /**
         * Ids of items the record already has, gathered from both lists given to the constructor.
         * Matches with these ids are left out of the pick list.
         */
        final Set<String> associatedIds = new HashSet<>();

        public Target(@Nullable Module module, @Nullable String moduleId, @Nullable String moduleWorkspaceId,
                      @Nullable List<?> associatedCiList, @Nullable List<?> associatedAssets) {
            this.module = module;
            this.moduleId = moduleId;
            addIds(associatedCiList);
            addIds(associatedAssets);
        }

        private void addIds(List<?> associated) {
            if (associated == null) {
                return;
            }
            for (Object item : associated) {
                // AssociatedCI ids pass through String.valueOf so that they compare with asset ids
                // as strings. Items of any other type are skipped.
                if (item instanceof asset.AssociatedCI) {
                    associatedIds.add(String.valueOf(((asset.AssociatedCI) item).getId()));
                } else if (item instanceof asset.Asset) {
                    associatedIds.add(((asset.Asset) item).getId());
                } else if (item instanceof String) {
                    associatedIds.add((String) item);
                }
            }
        }
    }

    private final AssetInteractor assetInteractor;
    private final Target target;
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AssetSummaryView view;
    private String barcode;
    private int page = 1;
    private boolean loading;
    /**
     * Starts true, so loadNextPage does nothing until a scan has shown whether more pages exist.
     */
    private boolean allLoaded = true;

    @Inject
    public AssociateAssetPresenter(AssetInteractor assetInteractor, Target target) {
        this.assetInteractor = assetInteractor;
        this.target = target;
    }

    public void attachView(AssetSummaryView view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    private <T> void run(w_2 request, Consumer<T> onSuccess) {
        @SuppressWarnings("unchecked")
        Single<T> single = ((w_2<T>) request).single();
        disposables.add(single.subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(result -> {
            // Both callbacks clear loading even when the view is gone, so a later loadNextPage is
            // not blocked.
            loading = false;
            if (view != null) {
                onSuccess.accept(result);
            }
        }, error -> {
            loading = false;
            if (view != null) {
                // Every failure gets the same handling, whether from the search, a later page or
                // the new-asset form's properties request: the loading indicator is hidden and the
                // generic error is shown.
                view.hideLoadMore();
                view.showError();
            }
        }));
    }

    /** The matches not yet associated with the record. */
    private List<Asset> newAssets(List<CIItem> items) {
        List<Asset> assets = new ArrayList<>();
        for (CIItem item : items) {
            if (!target.associatedIds.contains(item.getId())) {
                assets.add(new Asset(item));
            }
        }
        return assets;
    }

    public void onBarcodeScanned(String barcode, boolean isCreateEditFlow) {
        this.barcode = barcode;
        // A new scan restarts paging at page 1 for the new barcode.
        page = 1;
        loading = true;
        view.showLoadingMore();
        this.<List<CIItem>>run(assetInteractor.searchAssetForScanBarcode(barcode, 1), items -> {
            view.hideLoadMore();
            allLoaded = items.size() < AssetsPresenter.PAGE_SIZE;
            // An empty first page means no asset carries this code. The new-asset form is opened
            // with the main properties instead.
            if (items.isEmpty()) {
                this.<AssetMainPropertiesResponse>run(assetInteractor.getAssetMainProperties(), view::openCreateAsset);
                return;
            }
            List<Asset> assets = newAssets(items);
            // If a short single page holds only assets the record already has, say 3 found and all
            // 3 associated, the screen finishes as already added. With more pages pending, an
            // empty list is shown and paging continues.
            if (assets.isEmpty() && allLoaded) {
                view.finishWithAlreadyAdded();
                return;
            }
            view.showAssets(assets);
            view.showContent();
        });
    }

    public void loadNextPage() {
        if (loading || allLoaded || barcode == null) {
            return;
        }
        loading = true;
        view.showLoadingMore();
        this.<List<CIItem>>run(assetInteractor.searchAssetForScanBarcode(barcode, page + 1), items -> {
            // page advances only on success; after a failure the same next page is requested
            // again.
            page++;
            allLoaded = items.size() < AssetsPresenter.PAGE_SIZE;
            view.hideLoadMore();
            // Filtering can leave a page with no new assets, and that empty list is still passed
            // to the view.
            view.showAssets(newAssets(items));
        });
    }

    /** A tapped row has toggled its selection: the button shows how many are picked. */
    public void onItemClicked(int position, Asset asset) {
        // Selection lives in the view; the presenter only reads the picked count to show or hide
        // the button.
        int count = view.getSelectedCount();
        if (count > 0) {
            view.showAssociateButton(count);
        } else {
            view.hideAssociateButton();
        }
    }

    public void onAssociateClicked() {
        List selected = view.getSelectedAssets();
        // A null selection means nothing is picked, so the view is not called.
        if (selected != null) {
            view.onAssetsSelected(selected);
        }
    }

    public void associateAssets(List assets) {
        // With no module or no module id the record isn't saved yet, so the picked assets go back
        // to the caller's form instead of to the server.
        if (target.module == null || target.moduleId == null) {
            view.returnSelectedAssets(assets);
            return;
        }
        List<String> ids = new ArrayList<>();
        for (Object picked : assets) {
            ids.add(((asset.Asset) picked).getId());
        }
        view.hideAssociateButton();
        view.showLoadingMore();
        // The module's enum name is mapped to ModuleType by name; valueOf throws
        // IllegalArgumentException when ModuleType has no constant with that name.
        disposables.add(assetInteractor.associateCIs(ModuleType.valueOf(target.module.name()), target.moduleId, ids).completable()
                .subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(() -> {
                    if (view != null) {
                        view.finishWithAssociateSuccess();
                    }
                }, error -> {
                    if (view != null) {
                        view.hideLoadMore();
                        // On failure the button returns with the view's current selection count,
                        // so the user can try again.
                        view.showAssociateButton(view.getSelectedCount());
                        view.showSnackbar(R.string.asset_associate_failed);
                    }
                }));
    }

    /** An asset made in the new-asset form for a code that matched none goes to the record at once. */
    public void onAssetCreated(Asset asset, boolean isCreateEditFlow) {
        // The created asset is wrapped in a one-item list for associateAssets, which returns it to
        // the form when the record has no module or id.
        List<Asset> created = new ArrayList<>();
        created.add(asset);
        associateAssets(created);
    }

    public void onAssociateResult(boolean success) {
        if (success) {
            view.finishWithAssociateSuccess();
        } else {
            view.showError();
        }
    }
}
