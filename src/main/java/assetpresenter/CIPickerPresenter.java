/*
 * Lists the configuration items of one CI type page by page, leaves out those the record already
 * has, and lets taps build a selection that is then associated with the record. getCITypes comes
 * first: it fills the type list and selects the first type, which resets the list and loads page
 * 1. All requests share one CompositeDisposable and report on the main thread, and clearing it on
 * a type change or detach cancels pending work. The selection survives type changes, so items
 * picked under several types are associated together.
 */
package assetpresenter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.ui.contract.AssetEditView;

import asset.Asset;

import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.model.CIItem;

import filter.AssetFilter;

import formmodel.CIType;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import Bl.w_2;
import talnero.libraries.common.base.data.model.ModuleType;
import ui.contract.CIPresenter;

/**
 * Picks configuration items for a ticket or change: the items of one CI type (the first at the
 * start), searched page by page, less those the record already has; tapped items toggle in and out
 * of the selection, which is then associated with the record.
 */
public class CIPickerPresenter implements CIPresenter {
    private final AssetInteractor assetInteractor;
    private final ModuleType moduleType;
    private final String moduleId;
    /**
     * Ids the record already has, made strings with String.valueOf so that numeric and text ids
     * compare alike against each result's id.
     */
    private final List<String> previouslyAssociatedIds = new ArrayList<>();
    /**
     * Picked items keyed by id; insertion order is kept, so the ids sent on association follow the
     * order of the taps.
     */
    private final Map<String, Asset> selected = new LinkedHashMap<>();
    /**
     * Results are posted to the main looper's Handler, so each subscriber callback below touches
     * the view on the UI thread.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AssetEditView view;
    private List<AssetFilter> ciTypes = new ArrayList<>();
    private AssetFilter selectedType;

    public CIPickerPresenter(AssetInteractor assetInteractor, ModuleType moduleType, String moduleId, @Nullable List<?> previouslyAssociatedIds) {
        this.assetInteractor = assetInteractor;
        this.moduleType = moduleType;
        this.moduleId = moduleId;
        if (previouslyAssociatedIds != null) {
            for (Object id : previouslyAssociatedIds) {
                this.previouslyAssociatedIds.add(String.valueOf(id));
            }
        }
    }

    @Override
    public void attachView(AssetEditView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Disposing before dropping the view stops pending searches or an association from calling
        // back into it.
        disposables.clear();
        view = null;
    }

    @SuppressWarnings("unchecked")
    private static <T> Single<T> single(w_2 request) {
        return ((w_2<T>) request).single();
    }

    private void onFailure(Throwable error) {
        if (view != null) {
            view.hideProgressBar();
            view.showGenericError();
        }
    }

    @Override
    public void getCITypes() {
        view.showProgressBar();
        disposables.add(CIPickerPresenter.<List<CIType>>single(assetInteractor.getCITypes())
                .subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(types -> {
                    if (view == null) {
                        return;
                    }
                    ciTypes = new ArrayList<>();
                    for (CIType type : types) {
                        ciTypes.add(new AssetFilter(type.getLabel(), type.getId()));
                    }
                    // No types leaves nothing to search, so only the empty view shows.
                    if (ciTypes.isEmpty()) {
                        view.hideProgressBar();
                        view.showEmptyView();
                        return;
                    }
                    view.showCITypeContainer();
                    view.showSearchContainer();
                    onCITypeSelected(ciTypes.get(0));
                }, this::onFailure));
    }

    @Override
    public void onCITypeClicked() {
        view.showCITypeSections(ciTypes);
    }

    @Override
    public void onCITypeSelected(AssetFilter ciType) {
        selectedType = ciType;
        view.setCITypeText(ciType.getLabel());
        view.clearSearchText();
        // Cancels the previous type's requests first, so a late page of the old type cannot land
        // in the new list.
        clearCIItems();
        loadCIItems("", 1);
    }

    @Override
    public void clearCIItems() {
        // This disposes every pending request of the presenter, an association in flight included,
        // not only the search.
        disposables.clear();
        view.resetList();
    }

    @Override
    public void loadCIItems(String query, int page) {
        if (selectedType == null) {
            return;
        }
        view.showLoadingMore();
        disposables.add(CIPickerPresenter.<List<CIItem>>single(assetInteractor.searchCIItemByCIType(selectedType.getValue(), query, page))
                .subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(items -> {
                    if (view == null) {
                        return;
                    }
                    List<Asset> assets = new ArrayList<>();
                    for (CIItem item : items) {
                        if (!previouslyAssociatedIds.contains(item.getId())) {
                            assets.add(new Asset(item));
                        }
                    }
                    view.hideProgressBar();
                    // Only an empty first page shows the empty view; an empty later page just adds
                    // no rows.
                    if (page == 1 && assets.isEmpty()) {
                        view.showEmptyView();
                    } else {
                        view.showCIItems(assets);
                    }
                    // The end of results is judged by the unfiltered count: a full page whose
                    // items were all already associated shows nothing, yet the next page can still
                    // load.
                    if (items.size() < AssetsPresenter.PAGE_SIZE) {
                        view.setAllResultsLoaded();
                    }
                }, this::onFailure));
    }

    @Override
    public void onCIItemClicked(int position, Asset asset) {
        // remove returns null only when the id was absent, so a first tap adds the item and a
        // second tap removes it.
        if (selected.remove(asset.getId()) == null) {
            selected.put(asset.getId(), asset);
        }
        view.onItemRemoved(position);
        if (selected.isEmpty()) {
            view.hideAssociateButton();
        } else {
            view.updateAssociateCount(selected.size());
        }
    }

    @Override
    public void associateSelectedCIs() {
        if (selected.isEmpty()) {
            return;
        }
        view.showProgressBar();
        // The key set is copied into a list of ids in pick order before the request is built.
        Completable association = assetInteractor.associateCIs(moduleType, moduleId, new ArrayList<>(selected.keySet())).completable();
        disposables.add(association.subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(() -> {
                    if (view != null) {
                        view.hideProgressBar();
                        view.onSelectionDone();
                    }
                }, this::onFailure));
    }
}
