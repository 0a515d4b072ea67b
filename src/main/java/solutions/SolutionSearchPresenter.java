/*
 * Searches solution articles page by page and opens a chosen one in the preview. search resets the
 * state and loads page 1 for a non-blank query; loadNextPage then asks for the page after the last
 * one until a page shorter than PAGE_SIZE marks the results complete. query, page and allLoaded
 * are shared by these calls, and each request picks the agent or requester endpoint from the
 * user's role at the time it is made.
 */
package solutions;

import solutions.SolutionItem;

import Bl.Single;
import Bl.w_2;

import solutions.SolutionSearchView;

import base.AppSchedulers;
import base.BasePresenter;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.solutions.SolutionsApi;
import com.talnero.helpdesk.domain.solutions.model.Solution;
import com.talnero.helpdesk.domain.solutions.model.SolutionResponse;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import screenmodels.PreviewContentViewModel;

/**
 * Searches the knowledge base (the agent's or the support portal's, by the user's role) page by
 * page, and opens a found article in the preview.
 */
public class SolutionSearchPresenter extends BasePresenter<SolutionSearchView> {
    /** Pages of the search hold this many articles; a shorter page is the last. */
    static final int PAGE_SIZE = 30;

    private final SolutionsApi solutionsApi;
    /**
     * page is the last page asked for; allLoaded turns true once a short page arrives and is
     * cleared only by a new search.
     */
    private String query = "";
    private int page;
    private boolean allLoaded;

    @Inject
    public SolutionSearchPresenter(UserInteractor userInteractor, SolutionsApi solutionsApi) {
        super(userInteractor);
        this.solutionsApi = solutionsApi;
    }

    public void search(String query) {
        this.query = query;
        // Clearing the subscriptions drops pages still loading for the previous query, so they
        // cannot be appended to the new results.
        disposables.clear();
        view.clearResults();
        allLoaded = false;
        // A blank query leaves the results empty with no request, and loadNextPage also refuses
        // while the query stays blank.
        if (!query.trim().isEmpty()) {
            loadPage(1);
        }
    }

    public void loadNextPage() {
        if (!allLoaded && !query.trim().isEmpty()) {
            loadPage(page + 1);
        }
    }

    @SuppressWarnings("unchecked")
    private void loadPage(int pageToLoad) {
        // page is advanced before the request so loadNextPage counts from it; the error path rolls
        // it back.
        page = pageToLoad;
        view.showLoading(pageToLoad);
        Single request = userInteractor.isUserAgent() ? solutionsApi.searchSolutionsForAgents(query, pageToLoad)
                : solutionsApi.searchSolutionsForRequesters(query, pageToLoad);
        disposables.add(((w_2<List<SolutionResponse>>) request).single()
                .compose(AppSchedulers.<List<SolutionResponse>>singleSchedulers())
                .subscribe(found -> {
                    if (view == null) {
                        return;
                    }
                    List<SolutionItem> items = new ArrayList<>();
                    for (SolutionResponse response : found) {
                        items.add(new SolutionItem(response.getSolution().getId(), response.getSolution().getTitle()));
                    }
                    view.showResults(items);
                    view.showEmptyState(pageToLoad);
                    // With PAGE_SIZE 30, a page of 30 may have more behind it, while 12 ends the
                    // search; a final page of exactly 30 costs one more request, whose shorter
                    // answer then sets allLoaded.
                    if (found.size() < PAGE_SIZE) {
                        allLoaded = true;
                        view.showAllResultsLoaded();
                    }
                }, error -> {
                    // Rolling back means a retry asks for the same page: loading page 3 fails,
                    // page returns to 2, and the next loadNextPage asks for 3 again.
                    page = pageToLoad - 1;
                    if (view != null) {
                        view.showError(R.drawable.ic_no_search_results, R.string.no_search_results_header, R.string.generic_error_message);
                        view.showEmptyState(pageToLoad);
                    }
                }));
    }

    @SuppressWarnings("unchecked")
    public void onSolutionSelected(SolutionItem solutionItem) {
        String id = String.valueOf(solutionItem.getId());
        // The endpoint is chosen by role at tap time, matching the one the search used for the
        // same user.
        Single request = userInteractor.isUserAgent() ? solutionsApi.getSolutionArticleForAgent(id) : solutionsApi.getSolutionArticleForRequester(id);
        disposables.add(((w_2<Solution>) request).single()
                .compose(AppSchedulers.<Solution>singleSchedulers())
                .subscribe(solution -> {
                    if (view != null) {
                        PreviewContentViewModel preview = new PreviewContentViewModel();
                        preview.setTitle(solution.getTitle());
                        preview.setContent(solution.getDescription());
                        view.openPreview(preview);
                    }
                }, error -> {
                    if (view != null) {
                        view.showMessage(error.getMessage());
                    }
                }));
    }
}
