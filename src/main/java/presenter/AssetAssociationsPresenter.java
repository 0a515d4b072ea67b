/*
 * Loads the first page of an asset's tickets, archived tickets and changes together, builds one
 * state from them through the mapper, and shows one type at a time, fetching further pages of the
 * shown type as the list scrolls. Requests run on the io scheduler and land on the main thread,
 * where state, type, loading and allLoaded are read and written. loadAssociations resets
 * everything and must follow attach, since it calls the view without a check. Later pages go
 * through loadMoreAssociations, which extends the state and shows the type again.
 */
package presenter;

import android.os.Handler;
import android.os.Looper;

import app.asset.association.AssetAssociationMapper;
import app.asset.association.AssetAssociationState;
import app.ui.contract.AssetListView;

import association.AssetAssociation;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.model.AssetAssociationResponse;
import com.talnero.helpdesk.domain.asset.model.AssetDetailAssociationTypes;

import filter.AssetFilter;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import Bl.w_2;

/**
 * An asset's associations: the first page of its tickets, archived tickets and changes, shown by
 * type (the first type with rows, or the one chosen in the filter), further pages of the shown type
 * as the list scrolls, and the change a tapped change row opens.
 */
public class AssetAssociationsPresenter {
    /**
     * Rows asked for per request; a page shorter than this marks its type as fully loaded, so a
     * type whose last page holds exactly 30 rows is marked only after one more, shorter page.
     */
    static final int PAGE_SIZE = 30;

    private final AssetInteractor assetInteractor;
    private final AssetAssociationMapper mapper;
    private final String assetDisplayId;
    private final boolean esmEnabled;
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Types whose latest page came back short; no further pages are requested for them, and show
     * hides the refreshing indicator for them.
     */
    private final Set<AssetDetailAssociationTypes> allLoaded = EnumSet.noneOf(AssetDetailAssociationTypes.class);
    private AssetListView view;
    private AssetAssociationState state;
    private AssetDetailAssociationTypes type = AssetDetailAssociationTypes.TICKETS;
    /**
     * True while any request started here is pending; it keeps a second page request from
     * starting.
     */
    private boolean loading;

    public AssetAssociationsPresenter(AssetInteractor assetInteractor, AssetAssociationMapper mapper, String assetDisplayId, boolean esmEnabled) {
        this.assetInteractor = assetInteractor;
        this.mapper = mapper;
        this.assetDisplayId = assetDisplayId;
        this.esmEnabled = esmEnabled;
        this.state = mapper.emptyState();
    }

    public void attach(AssetListView view) {
        this.view = view;
    }

    public void detach() {
        disposables.clear();
        view = null;
    }

    public boolean isESMEnabled() {
        return esmEnabled;
    }

    /**
     * Page numbers start at 1. The map step records in allLoaded whether this page was short
     * before the rows reach the subscriber, e.g. 12 rows of 30 marks the type done.
     */
    @SuppressWarnings("unchecked")
    private Single<List<AssetAssociation>> page(AssetDetailAssociationTypes associationType, int page) {
        return ((w_2<AssetAssociationResponse>) assetInteractor.getAssetAssociationList(assetDisplayId, page, PAGE_SIZE, associationType))
                .single().map(response -> {
                    if (response.getAssociations().size() < PAGE_SIZE) {
                        allLoaded.add(associationType);
                    }
                    return response.getAssociations();
                });
    }

    public void loadAssociations() {
        // Clearing first also disposes a pending page request, whose callback would otherwise
        // reset loading or add rows to the state this reload replaces.
        disposables.clear();
        allLoaded.clear();
        loading = true;
        view.showRefreshing();
        view.showLoading(1);
        // zip subscribes to all three first pages and waits for each; if any one fails, the error
        // branch runs and the old state stays. Rows are added to a fresh empty state.
        disposables.add(Single.zip(page(AssetDetailAssociationTypes.TICKETS, 1), page(AssetDetailAssociationTypes.ARCHIVED_TICKETS, 1),
                        page(AssetDetailAssociationTypes.CHANGES, 1), (tickets, archived, changes) -> {
                            AssetAssociationState loaded = mapper.addItems(mapper.emptyState(), AssetDetailAssociationTypes.TICKETS, tickets);
                            loaded = mapper.addItems(loaded, AssetDetailAssociationTypes.ARCHIVED_TICKETS, archived);
                            return mapper.addItems(loaded, AssetDetailAssociationTypes.CHANGES, changes);
                        })
                .subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(loaded -> {
                    loading = false;
                    if (view == null) {
                        return;
                    }
                    state = loaded;
                    // The previously shown type is passed in as the preference; a null result
                    // takes the empty branch below.
                    AssetDetailAssociationTypes resolved = mapper.resolveType(state, type);
                    view.scrollToPosition(1);
                    if (resolved == null) {
                        // The filter keeps the old type's label but is disabled, and an empty list
                        // replaces any rows from before the reload.
                        view.showFilter(mapper.labelFor(type), false);
                        view.showAssociations(new ArrayList<>());
                        view.showError(R.drawable.empty_assets, R.string.asset_associations_empty_title, R.string.asset_associations_empty_message);
                        return;
                    }
                    show(resolved);
                }, error -> {
                    loading = false;
                    if (view != null) {
                        view.scrollToPosition(1);
                        view.showError(R.drawable.empty_assets, R.string.asset_associations_empty_title, R.string.asset_associations_empty_message);
                    }
                }));
    }

    private void show(AssetDetailAssociationTypes shown) {
        type = shown;
        // The filter is enabled only when at least two types have rows, e.g. tickets and changes
        // with archived empty.
        view.showFilter(mapper.labelFor(shown), typesWithRows().size() > 1);
        view.showAssociations(mapper.itemsFor(state, shown));
        if (allLoaded.contains(shown)) {
            view.hideRefreshing();
        }
    }

    /**
     * Checks every enum constant in enum order; this list both gates the filter and fills the
     * chooser.
     */
    private List<AssetDetailAssociationTypes> typesWithRows() {
        List<AssetDetailAssociationTypes> types = new ArrayList<>();
        for (AssetDetailAssociationTypes candidate : AssetDetailAssociationTypes.values()) {
            if (!mapper.itemsFor(state, candidate).isEmpty()) {
                types.add(candidate);
            }
        }
        return types;
    }

    public void loadMoreAssociations() {
        // Ignored while any load runs or once the shown type has had a short page, so scrolling at
        // the end sends nothing.
        if (loading || allLoaded.contains(type)) {
            return;
        }
        loading = true;
        // Captured so the reply extends the type it was asked for even if the filter changes
        // meanwhile.
        AssetDetailAssociationTypes loadingType = type;
        // The next page number is one above the mapper's count for the type, e.g. a count of 2
        // asks for page 3.
        int next = mapper.countFor(state, loadingType) + 1;
        view.showLoading(next);
        disposables.add(page(loadingType, next).subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(items -> {
            loading = false;
            // The count is incremented along with adding the rows, so the following call asks for
            // the page after this one.
            state = mapper.addItems(mapper.incrementCount(state, loadingType), loadingType, items);
            if (view != null) {
                view.scrollToPosition(next);
                show(loadingType);
            }
        }, error -> {
            // State and count are untouched, so the next scroll asks for the same page again.
            loading = false;
            if (view != null) {
                view.scrollToPosition(next);
            }
        }));
    }

    public void onFilterClicked() {
        view.showOptionChooser(mapper.toFilterItems(typesWithRows()));
    }

    public void onFilterSelected(AssetFilter filter) {
        for (AssetDetailAssociationTypes candidate : AssetDetailAssociationTypes.values()) {
            if (candidate.getValue().equals(filter.getValue())) {
                show(candidate);
            }
        }
    }

    public void onAssociationClicked(AssetAssociation association) {
        // Taps act only while changes are shown; ticket and archived rows are ignored.
        if (type == AssetDetailAssociationTypes.CHANGES) {
            view.showTitle(association.getDisplayId());
        }
    }
}
