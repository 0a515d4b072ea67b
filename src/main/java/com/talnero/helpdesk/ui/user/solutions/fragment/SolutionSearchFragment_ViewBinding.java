/*
 * Looks up the search fragment's three required views in the inflated layout and assigns them to
 * its fields. unbind clears those fields and works only once.
 */
package com.talnero.helpdesk.ui.user.solutions.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

import butterknife.internal.Utils;

public class SolutionSearchFragment_ViewBinding implements Unbinder
{
	private SolutionSearchFragment target;

	@UiThread public SolutionSearchFragment_ViewBinding( SolutionSearchFragment target, View source )
	{
		this.target = target;

		// Each required lookup fails at once if the id is missing or the view has another type,
		// instead of leaving the field null.
		target.srlRefresh = Utils.findRequiredViewAsType( source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class );
		target.rvSolutions = Utils.findRequiredViewAsType( source, R.id.rvSolutions, "field 'rvSolutions'", FSRecyclerView.class );
		target.vgEmptyViewContainer =
			Utils.findRequiredViewAsType( source, R.id.vgEmptyViewContainer, "field 'vgEmptyViewContainer'", ViewGroup.class );
	}

	@Override public void unbind()
	{
		SolutionSearchFragment target = this.target;
		// target is nulled before the fields are cleared, so a second unbind call throws instead
		// of running twice.
		if ( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}
		this.target = null;

		target.srlRefresh = null;
		target.rvSolutions = null;
		target.vgEmptyViewContainer = null;
	}
}
