/*
 * Searches the choices of one lookup field for typed text and shows them as AssetFilter options.
 * The field's label, id and source params are fixed at construction and sent with every query.
 * search shows progress, runs getLookupChoices on the io scheduler and delivers on the main thread
 * to showChoices. showChoices hides progress, then shows either the empty state or the options.
 * Errors take the empty path, and detachView cancels pending searches and drops the view.
 */
package presenters;

import com.talnero.helpdesk.data.common.FSCommonApi;
import com.talnero.helpdesk.data.common.model.LookupChoicesResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import filters.AssetFilter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import views.SearchableLookupFieldMvpView;

/**
 * Searches the choices of one lookup field (by its id and label, narrowed by its source params)
 * that match the typed text, and shows them as options; none found shows an empty list.
 */
public class SearchableLookupFieldPresenter {
    private final FSCommonApi commonApi;
    private final String fieldId;
    private final String fieldLabel;
    private final Map<String, String> sourceParams;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SearchableLookupFieldMvpView view;

    public SearchableLookupFieldPresenter(FSCommonApi commonApi, String fieldId, String fieldLabel, Map<String, String> sourceParams) {
        this.commonApi = commonApi;
        this.fieldId = fieldId;
        this.fieldLabel = fieldLabel;
        this.sourceParams = sourceParams;
    }

    public void attachView(SearchableLookupFieldMvpView view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    @SuppressWarnings("unchecked")
    public void search(String query) {
        // Progress is only shown when a view is attached; the search runs either way.
        if (view != null) {
            view.showProgress();
        }
        // The API takes the label before the id, the reverse of the constructor's order.
        Single<List<LookupChoicesResponse.Choice>> found = Single.wrap(commonApi.getLookupChoices(fieldLabel, fieldId, 0, query, sourceParams));
        disposables.add(found.subscribeOn(Schedulers.io())
                .observeOn(mvp.Schedulers.mainThread())
                .subscribe(this::showChoices, error -> showChoices(null)));
    }

    private void showChoices(List<LookupChoicesResponse.Choice> choices) {
        if (view == null) {
            return;
        }
        // Hidden before both outcomes, so every result that reaches an attached view ends the
        // spinner.
        view.hideProgress();
        if (choices == null || choices.isEmpty()) {
            view.showEmptyOptions();
            return;
        }
        List<AssetFilter> options = new ArrayList<>();
        for (LookupChoicesResponse.Choice choice : choices) {
            // The choice's value is the shown text, and its id is turned into a string with
            // String.valueOf.
            options.add(new AssetFilter(choice.getValue(), String.valueOf(choice.getId())));
        }
        view.showOptions(options);
    }
}
