package solutions;

import solutions.SolutionItem;

import base.BaseView;

import java.util.List;

import screenmodels.PreviewContentViewModel;

/** The solution search page as its presenter drives it. */
public interface SolutionSearchView extends BaseView {
    void showResults(List<SolutionItem> solutionList);

    void clearResults();

    void showLoading(int page);

    void showError(int imageResId, int titleResId, int messageResId);

    /** The page has loaded: the empty state shows when the list has nothing. */
    void showEmptyState(int page);

    void showMessage(String message);

    void openPreview(PreviewContentViewModel previewContentViewModel);

    void showAllResultsLoaded();
}
