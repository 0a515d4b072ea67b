/*
 * Renders a presenter-driven, level-by-level list of solution names in a plain ListView and hands
 * taps and back presses to the presenter. onCreateView builds the adapter, attaches the fragment
 * as the presenter's view and only then asks for categories, so results have a view to land in.
 * The presenter answers through showItems, showEmptyState or openArticle. onDestroyView detaches
 * the view before the layout goes away.
 */
package com.talnero.helpdesk.ui.user.solutions.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseFragment;

import solutions.SolutionCategoryPresenter;
import solutions.SolutionCategoryView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.user.common.activity.PreviewContentActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import R0.AnalyticsTracker;

/**
 * Home's solutions section: the knowledge base's categories, then a category's folders, then a
 * folder's articles; an article opens in the preview. Back goes up a level.
 */
public class SolutionCategoryListFragment extends BaseFragment implements SolutionCategoryView {
    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    SolutionCategoryPresenter presenter;

    private ArrayAdapter<String> adapter;
    private TextView tvTitle;
    private TextView tvEmpty;

    public static SolutionCategoryListFragment newInstance() {
        return new SolutionCategoryListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills analyticsTracker and presenter, and must happen before onCreateView uses them.
        TalneRoApp.get(getContext()).getUserComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lists_section, container, false);
        tvTitle = root.findViewById(R.id.tvListsTitle);
        tvEmpty = root.findViewById(R.id.tvListsEmpty);
        tvEmpty.setText(R.string.lists_no_solutions);
        ListView list = root.findViewById(R.id.lvListsItems);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // Only the row position goes to the presenter, so rows must stay in the order of the names
        // it last passed to showItems.
        list.setOnItemClickListener((parent, view, position, id) -> presenter.onItemSelected(position));
        presenter.attachView(this);
        presenter.loadCategories();
        // The event is recorded each time the view is created, not once per fragment.
        analyticsTracker.track("Viewed solutions");
        return root;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // The presenter decides whether back is consumed here, by moving up a level, or left to
        // the host.
        return presenter.onBackPressed();
    }

    @Override
    public void showItems(String title, List<String> names) {
        // A null title means the top level, shown under the generic solutions heading.
        tvTitle.setText(title == null ? getString(R.string.solutions) : title);
        adapter.clear();
        adapter.addAll(names);
        tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState(String title) {
        // Reuses showItems to clear the rows and set the title, then shows the empty text that
        // showItems just hid, so these two steps must stay in this order.
        showItems(title, new ArrayList<>());
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void openArticle(String title, String content) {
        startActivity(PreviewContentActivity.getStartIntent(requireContext(), title, content));
    }
}
