/*
 * Walks a three-level knowledge base (categories, then a category's folders, then a folder's
 * articles) and opens a chosen article's content. The two cursors, category and folder, say which
 * level is on screen: both null at categories, only category set at folders, both set at articles.
 * onItemSelected reads them to decide what a tapped position indexes, and onBackPressed clears
 * them in reverse order. Each level's list is kept, so going back redraws from memory with no new
 * request.
 */
package solutions;

import Bl.w_2;

import base.AppSchedulers;
import base.BasePresenter;

import com.talnero.helpdesk.data.solutions.SolutionsApi;
import com.talnero.helpdesk.domain.solutions.model.Solution;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.inject.Inject;

import talnero.libraries.common.business.data.model.solution.SolutionCategory;
import talnero.libraries.common.business.data.model.solution.SolutionFolder;

/**
 * Browses the knowledge base of the Home solutions section: the categories, a chosen category's
 * folders, a chosen folder's articles, and a chosen article's content. Back goes up one level.
 */
public class SolutionCategoryPresenter extends BasePresenter<SolutionCategoryView> {
    private final SolutionsApi solutionsApi;

    /**
     * The last list loaded for each level; a tapped position is an index into the list of the
     * level on screen.
     */
    private List<SolutionCategory> categories = new ArrayList<>();
    private List<SolutionFolder> folders = new ArrayList<>();
    private List<Solution> articles = new ArrayList<>();
    private SolutionCategory category;
    private SolutionFolder folder;

    @Inject
    public SolutionCategoryPresenter(UserInteractor userInteractor, SolutionsApi solutionsApi) {
        super(userInteractor);
        this.solutionsApi = solutionsApi;
    }

    public void loadCategories() {
        // Resetting both cursors makes later taps index categories again, even after navigating
        // deep.
        category = null;
        folder = null;
        this.<SolutionCategory>load(solutionsApi.getSolutionCategoriesForAgent(1), list -> categories = list, null, SolutionCategory::getName);
    }

    public void onItemSelected(int position) {
        if (category == null) {
            SolutionCategory tapped = categories.get(position);
            // The cursor moves only in the success callback, so until folders arrive, or if the
            // request fails, taps still index categories and the level does not change.
            this.<SolutionFolder>load(solutionsApi.getSolutionFoldersForAgents(String.valueOf(tapped.getId()), 1),
                    list -> { folders = list; category = tapped; }, tapped.getName(), SolutionFolder::getName);
        } else if (folder == null) {
            SolutionFolder tappedFolder = folders.get(position);
            this.<Solution>load(solutionsApi.getSolutionArticlesForAgent(String.valueOf(category.getId()), String.valueOf(tappedFolder.getId()), 1),
                    list -> { articles = list; folder = tappedFolder; }, tappedFolder.getName(), Solution::getTitle);
        } else {
            Solution article = articles.get(position);
            // The fetched article is not kept and no cursor moves, so the articles level stays
            // current and back returns to the folders.
            disposables.add(((w_2<Solution>) solutionsApi.getSolutionArticleForAgent(String.valueOf(article.getId()))).single()
                    .compose(AppSchedulers.<Solution>singleSchedulers())
                    .subscribe(solution -> {
                        if (view != null) {
                            view.openArticle(solution.getTitle(), solution.getDescription());
                        }
                    }, error -> handleError(error, ErrorDisplayType.Message)));
        }
    }

    /** Goes up one level; false at the categories, where there is nothing above. */
    public boolean onBackPressed() {
        // Back from articles redraws the kept folder names under the category's name as title.
        if (folder != null) {
            folder = null;
            view.showItems(category.getName(), names(folders, SolutionFolder::getName));
            return true;
        }
        if (category != null) {
            category = null;
            view.showItems(null, names(categories, SolutionCategory::getName));
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private <T> void load(Bl.Single request, Consumer<List<T>> keep, String title, Function<T, String> name) {
        disposables.add(((w_2<List<T>>) request).single()
                .compose(AppSchedulers.<List<T>>singleSchedulers())
                .subscribe(list -> {
                    keep.accept(list);
                    if (view == null) {
                        return;
                    }
                    if (list.isEmpty()) {
                        view.showEmptyState(title);
                    } else {
                        view.showItems(title, names(list, name));
                    }
                }, error -> handleError(error, ErrorDisplayType.Message)));
    }

    /**
     * Maps each item through name, keeping the list's order so positions line up with the kept
     * list.
     */
    private static <T> List<String> names(List<T> items, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(name.apply(item));
        }
        return names;
    }
}
