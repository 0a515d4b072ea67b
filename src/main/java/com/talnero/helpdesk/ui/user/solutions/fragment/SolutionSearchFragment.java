/*
 * Shows paged solution search results in a list whose query comes in through onQueryChanged.
 * onCreate injects the presenter. onCreateView builds the list, the empty view and an
 * endless-scroll listener, then attaches the view to the presenter. Query changes go to
 * presenter.search, and scrolling near the end calls presenter.loadNextPage. The presenter reports
 * back through showLoading, showResults, showEmptyState, showError, showAllResultsLoaded and
 * clearResults. A tap on an item row goes to presenter.onSolutionSelected, and openPreview starts
 * the preview screen when the presenter calls it.
 */
package com.talnero.helpdesk.ui.user.solutions.fragment;

import solutions.SolutionSearchPresenter;

import solutions.SolutionSearchView;

import uihelpers.FormFieldView;

import solutions.SolutionItem;

import endlessscroll.EndlessScrollCallback;

import endlessscroll.EndlessScrollListener;

import searchbase.BaseFragment;

import screenmodels.PreviewContentViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;
import com.talnero.helpdesk.ui.common.view.FSErrorView;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.user.common.activity.PreviewContentActivity;
import com.talnero.helpdesk.ui.user.solutions.adapter.SearchSolutionsListAdapter;
import com.google.android.material.color.MaterialColors;

import java.util.ArrayList;
import java.util.List;

public class SolutionSearchFragment extends BaseFragment implements SolutionSearchView, EndlessScrollCallback
{
	@BindView( R.id.srlRefresh ) SwipeRefreshLayout srlRefresh;
	@BindView( R.id.rvSolutions ) FSRecyclerView rvSolutions;
	@BindView( R.id.vgEmptyViewContainer ) ViewGroup vgEmptyViewContainer;

	View rootView;
	private Unbinder unbinder;
	private SearchSolutionsListAdapter searchAdapter;
	private LinearLayoutManager layoutManager;

	SolutionSearchPresenter presenter;

	/**
	 * Held in lower case and starting empty, so the first non-empty query always differs and
	 * triggers a search.
	 */
	private String query = "";
	private EndlessScrollListener scrollListener;

	private FSErrorView errorView;


	public static SolutionSearchFragment newInstance()
	{
		return new SolutionSearchFragment();
	}

	@Override public void onCreate( @Nullable Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Injection happens here, before onCreateView uses the presenter; until then presenter is
		// null, which searchSolutions guards against.
		TalneRoApp.from( getContext() ).getUserComponent().solutionSearchComponent().create().inject( this );
	}

	@Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		rootView = inflater.inflate( R.layout.fragment_module_list, container, false );
		unbinder = ButterKnife.bind( this, rootView );
		// The order matters: setupRecyclerView creates errorView and layoutManager, which
		// resetEmptyView and setupScrollListener need. attachView comes last so presenter
		// callbacks find every view ready.
		setupRecyclerView();
		resetEmptyView();
		setupScrollListener();
		presenter.attachView( this );
		return rootView;
	}

	@Override public void onDestroyView()
	{
		// The presenter is detached before unbind nulls the bound views, so it cannot call into
		// cleared fields. The query is reset so that, once the view is recreated, the same text
		// searches again.
		presenter.detachView();
		unbinder.unbind();
		query = "";
		super.onDestroyView();
	}

	private void resetEmptyView()
	{
		// Hides the container and restores the default no-results content, undoing any earlier
		// showError.
		vgEmptyViewContainer.setVisibility( View.GONE );
		showErrorView();
	}


	private void setupScrollListener()
	{
		scrollListener = new EndlessScrollListener( layoutManager )
		{
			// The page and count arguments are ignored; the presenter keeps track of which page
			// comes next.
			@Override public void onLoadMore( int page, int totalItemsCount, RecyclerView view )
			{
				loadMore();
			}
		};
		rvSolutions.addOnScrollListener( scrollListener );
	}

	@Override protected int getLoadingViewId()
	{
		// Returns 0 instead of a view id; loading is shown by the refresh spinner and the
		// adapter's load-more state instead.
		return 0;
	}

	@Override protected View getScrollableView()
	{
		return srlRefresh;
	}

	private void setupRecyclerView()
	{
		srlRefresh.setColorSchemeColors( MaterialColors.getColor( srlRefresh, R.attr.colorPrimary ) );
		// Pull-to-refresh stays disabled; the layout is enabled only while the first page loads,
		// so its spinner can show.
		srlRefresh.setEnabled( false );

		layoutManager = new LinearLayoutManager( getContext() );
		rvSolutions.setLayoutManager( layoutManager );

		DividerItemDecoration mDividerItemDecoration =
			new DividerItemDecoration( this.getContext(), layoutManager.getOrientation() );

		rvSolutions.addItemDecoration( mDividerItemDecoration );
		rvSolutions.setItemAnimator( new DefaultItemAnimator() );

		// Starts empty and grows only through showResults.
		searchAdapter = new SearchSolutionsListAdapter( requireContext(), new ArrayList<>() );
		errorView = new FSErrorView( getContext(), R.drawable.ic_no_search_results, getString( R.string.no_search_results_header ) ,
			getString( R.string.no_search_results_info ) );

		// The same errorView is the recycler's empty view and a child of the container, so the
		// container's visibility decides whether it can be seen.
		rvSolutions.setEmptyView( errorView );
		vgEmptyViewContainer.addView( errorView );
		searchAdapter.setOnItemClickListener( this );
		rvSolutions.setAdapter( searchAdapter );
	}

	private void loadMore()
	{
		presenter.loadNextPage();
	}

	private void searchSolutions()
	{
		if ( presenter != null )
		{
			presenter.search( query );
		}
	}

	@Override public void showResults( List<SolutionItem> solutionList )
	{
		// Appends to the rows already shown, so a new search relies on clearResults to empty the
		// list first.
		searchAdapter.addItems( solutionList );
	}

	@Override public void clearResults()
	{
		searchAdapter.clear();
		// Resets the footer and the scroll listener's counters so paging for a new query starts
		// again from the top.
		searchAdapter.setLoadMoreState( FSBaseWithLoadMoreAdapter.LoadMoreState.NONE );
		scrollListener.resetState();
	}

	@Override public void showLoading( int page )
	{
		// Restores the default no-results text and hides the container while a request is running.
		showErrorView();
		vgEmptyViewContainer.setVisibility( View.GONE );

		// Page 1 shows the pull-to-refresh spinner, and any later page shows the adapter's loading
		// footer instead. For example, page 1 turns the spinner on, while page 3 sets LOADING.
		if ( page == 1 )
		{
			srlRefresh.setEnabled( true );
			srlRefresh.setRefreshing( true );
		}
		else
		{
			searchAdapter.setLoadMoreState( FSBaseWithLoadMoreAdapter.LoadMoreState.LOADING );
		}

	}

	private void showErrorView()
	{
		errorView.setContent(
			R.drawable.ic_no_search_results,
			getString( R.string.no_search_results_header ),
			getString( R.string.no_search_results_info )
		);
	}

	@Override public void showError( int imageResId, int titleResId, int messageResId )
	{
		// Replaces the empty view's content with resources chosen by the presenter; it stays until
		// showErrorView or resetEmptyView restores the default.
		errorView.setContent( imageResId, getString( titleResId ), getString( messageResId ) );
	}

	@Override public void showEmptyState( int totalResults )
	{
		vgEmptyViewContainer.setVisibility( View.VISIBLE );

		if ( totalResults == 1 )
		{
			srlRefresh.setRefreshing( false );
			srlRefresh.setEnabled( false );
		}
		else
		{
			searchAdapter.setLoadMoreState( FSBaseWithLoadMoreAdapter.LoadMoreState.NONE );
		}
	}

	@Override public void showMessage( String s )
	{
		FormFieldView.showMessage( getContext(), s );
	}

	@Override public void onItemClick( RecyclerView parent, View view, int position )
	{
		// Only rows of view type 1 open a solution; taps on rows of any other type are ignored.
		if ( searchAdapter.getItemViewType( position ) == 1 )
		{
			openSolution( position );
		}
	}

	private void openSolution( int position )
	{
		// getItem's result is cast to SolutionItem, and a null item is skipped.
		SolutionItem sItem = (SolutionItem) searchAdapter.getItem( position );
		if ( sItem != null )
		{
			presenter.onSolutionSelected( sItem );

		}
	}

	@Override public void onQueryChanged( String query )
	{
		// The comparison ignores case, so "Help" after "help" does not search again; only a
		// different text updates the stored lower-case query.
		if ( !query.equalsIgnoreCase( this.query ) )
		{
			this.query = query.toLowerCase();
			searchSolutions();
		}
	}

	@Override public void openPreview( PreviewContentViewModel previewContentViewModel )
	{
		startActivity( PreviewContentActivity.getStartIntent( getContext(), previewContentViewModel ) );
	}

	@Override public void showAllResultsLoaded()
	{
		searchAdapter.setLoadMoreState( FSBaseWithLoadMoreAdapter.LoadMoreState.ALL_RESULTS_LOADED );
	}
}
