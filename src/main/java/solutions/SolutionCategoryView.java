package solutions;

import base.BaseView;

import java.util.List;

/** The Home solutions section as its presenter drives it: one level of the tree at a time. */
public interface SolutionCategoryView extends BaseView {
    void showItems(String title, List<String> names);

    void showEmptyState(String title);

    void openArticle(String title, String content);
}
