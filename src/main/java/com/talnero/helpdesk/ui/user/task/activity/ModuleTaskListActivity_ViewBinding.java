/*
 * Finds the task list screen's required views, assigns them to its fields and wires click
 * listeners on the add-task button and the filter view to onAddTaskOptionClicked and
 * onFilterClicked. Both clickable views are kept so that unbind can remove their listeners, and
 * unbind works only once.
 */
package com.talnero.helpdesk.ui.user.task.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

public class ModuleTaskListActivity_ViewBinding implements Unbinder
{
	private ModuleTaskListActivity target;

	/**
	 * Kept only so unbind can clear the click listeners; the filter view has no field in the
	 * activity.
	 */
	private View filterView;
	private View addTaskView;

	@UiThread public ModuleTaskListActivity_ViewBinding( final ModuleTaskListActivity target, View source )
	{
		this.target = target;

		View view;
		target.vgRoot = Utils.findRequiredViewAsType( source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class );
		target.toolbar = Utils.findRequiredViewAsType( source, R.id.toolbar, "field 'toolbar'", Toolbar.class );
		target.filterName = Utils.findRequiredViewAsType( source, R.id.filterName, "field 'filterName'", TextView.class );
		target.rvTasks = Utils.findRequiredViewAsType( source, R.id.rvTasks, "field 'rvTasks'", FSRecyclerView.class );
		target.vgEmptyViewContainer =
			Utils.findRequiredViewAsType( source, R.id.vgEmptyViewContainer, "field 'vgEmptyViewContainer'", ViewGroup.class );
		// Found first as a plain View so the same object can be cast into the field and used as
		// the click target.
		view = Utils.findRequiredView( source, R.id.bAddTask, "field 'bAddTask' and method 'onAddTaskOptionClicked'" );
		target.bAddTask = Utils.castView( view, R.id.bAddTask, "field 'bAddTask'", Button.class );
		addTaskView = view;
		// The debouncing listener drops a click that closely follows another, so a quick double
		// tap calls onAddTaskOptionClicked only once.
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override public void doClick( View source )
			{
				target.onAddTaskOptionClicked();
			}
		} );
		target.pbProgress = Utils.findRequiredViewAsType( source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class );
		// The filter view is looked up only for its click handler and is never assigned to the
		// activity.
		view = Utils.findRequiredView( source, R.id.filterView, "method 'onFilterClicked'" );
		filterView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override public void doClick( View source )
			{
				target.onFilterClicked();
			}
		} );
	}

	@Override public void unbind()
	{
		ModuleTaskListActivity target = this.target;
		if ( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}
		// target is nulled first, so a second unbind call throws instead of clearing again.
		this.target = null;

		target.vgRoot = null;
		target.toolbar = null;
		target.filterName = null;
		target.rvTasks = null;
		target.vgEmptyViewContainer = null;
		target.bAddTask = null;
		target.pbProgress = null;

		// Removing the listeners stops the stored views from keeping the activity reachable
		// through the click handlers.
		addTaskView.setOnClickListener( null );
		addTaskView = null;
		filterView.setOnClickListener( null );
		filterView = null;
	}
}
