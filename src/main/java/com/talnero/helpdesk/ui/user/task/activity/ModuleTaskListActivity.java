/*
 * Lists the tasks of one module and offers filtering and adding tasks. onMAMCreate reads the
 * intent extras written by createIntent and ends the screen when the module or its display id is
 * absent. It then builds the injection component from those values, sets up the toolbar, list and
 * visibility state, and attaches the view to the presenter before asking it to load tasks. The
 * presenter drives the screen through the ListDetailView callbacks. The detail and create screens
 * start for a result with request codes 1001 and 1002, and their results go back to the presenter.
 * finishWithResult returns update flags to the caller.
 */
package com.talnero.helpdesk.ui.user.task.activity;

import endlessscroll.EndlessScrollCallback;

import task.Task;

import basescreen.BaseActivity;

import moduletasks.ModuleTaskListPresenter;

import moduletasks.ListDetailView;

import snackbar.SnackbarBuilder;

import screenmodels.Module;

import screenmodels.AssetFilter;

import viewtools.ViewHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment;
import com.talnero.helpdesk.ui.common.view.FSErrorView;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.user.task.adapter.TaskListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ModuleTaskListActivity extends BaseActivity implements ListDetailView, EndlessScrollCallback
{
	@BindView( R.id.vgRoot ) ViewGroup vgRoot;
	@BindView( R.id.toolbar ) Toolbar toolbar;
	@BindView( R.id.filterName ) TextView filterName;
	@BindView( R.id.rvTasks ) FSRecyclerView rvTasks;
	@BindView( R.id.vgEmptyViewContainer ) ViewGroup vgEmptyViewContainer;
	@BindView( R.id.bAddTask ) Button bAddTask;
	@BindView( R.id.pbProgress ) ProgressBar pbProgress;

	private Unbinder unbinder;
	/**
	 * Read from the intent extras and passed into the injection component's create call.
	 */
	private Module module;
	private String moduleDisplayId;
	private String workspaceId;
	private boolean isModuleStatusClosed;
	private boolean canEditTask;

	ModuleTaskListPresenter presenter;
	private TaskListAdapter taskAdapter;

	/**
	 * Wired to the filter view by the binding class; the presenter decides what follows, for
	 * example calling onFilterOptions with a list.
	 */
	@OnClick public void onFilterClicked()
	{
		presenter.onFilterClicked();
	}

	/**
	 * The extra keys must match the ones readExtras uses. The Parcelable cast selects the putExtra
	 * overload and throws ClassCastException if the module does not implement Parcelable.
	 */
	public static Intent createIntent( Context context, Module module, String moduleDisplayId, String workspaceId,
		boolean isModuleStatusClosed, boolean canEditTask )
	{
		Intent intent = new Intent( context, ModuleTaskListActivity.class );
		intent.putExtra( "EXTRA_KEY_MODULE", (Parcelable) module );
		intent.putExtra( "EXTRA_KEY_MODULE_DISPLAY_ID", moduleDisplayId );
		intent.putExtra( "EXTRA_KEY_MODULE_WORKSPACE_ID", workspaceId );
		intent.putExtra( "EXTRA_KEY_IS_MODULE_STATUS_CLOSED", isModuleStatusClosed );
		intent.putExtra( "EXTRA_KEY_CAN_EDIT_TASK", canEditTask );

		return intent;
	}

	@Override public void onMAMCreate( @Nullable Bundle savedInstanceState )
	{
		super.onMAMCreate( savedInstanceState );
		// The layout must be set before binding, since binding finds views in the content. Extras
		// must be read before the component is created, because create consumes them.
		setContentView( R.layout.activity_task_list );
		unbinder = ButterKnife.bind( this );
		readExtras( getIntent().getExtras() );

		finishIfMissingData();

		TalneRoApp.from( this )
			.getUserComponent()
			.moduleTaskListComponent()
			.create( module, moduleDisplayId, workspaceId, isModuleStatusClosed, canEditTask )
			.inject( this );

		// setupToolbar also sets up the list. showContent sets the add button from the closed
		// status, and attachView precedes loadTasks so the presenter's callbacks reach this view.
		setupToolbar();
		showContent();
		presenter.attachView( this );
		loadTasks();
	}

	private void loadTasks()
	{
		presenter.loadTasks();
	}

	@Override public boolean onOptionsItemSelected( MenuItem item )
	{
		boolean handled;

		switch ( item.getItemId() )
		{
			// Up navigation goes through the presenter, as the back key does, instead of finishing
			// directly.
			case android.R.id.home:
				goBack();
				handled = true;
				break;
			default:
				handled = false;
				break;
		}
		return handled;
	}

	private void setupToolbar()
	{
		setSupportActionBar( toolbar );

		if ( getSupportActionBar() != null )
		{
			getSupportActionBar().setTitle( getString( R.string.task ) );
			getSupportActionBar().setDisplayHomeAsUpEnabled( true );
		}

		ViewHelper.setText( bAddTask, getString( R.string.task_add ) );
		setupRecyclerView();

	}

	private void setupRecyclerView()
	{
		LinearLayoutManager layoutManager = new LinearLayoutManager( this );
		rvTasks.setLayoutManager( layoutManager );
		rvTasks.setItemAnimator( new DefaultItemAnimator() );
		// The adapter starts empty; showTasks appends pages and showDetail empties it.
		taskAdapter = new TaskListAdapter( this, new ArrayList<>() );
		FSErrorView errorView = new FSErrorView( this, R.drawable.ic_no_search_results,
			getString( R.string.task_add_empty_header ), getString( R.string.task_add_empty_info ) );
		// The empty view is both the recycler's empty view and a child of the container, so its
		// visibility follows the container.
		rvTasks.setEmptyView( errorView );
		vgEmptyViewContainer.addView( errorView );
		taskAdapter.setOnItemClickListener( this );
		rvTasks.setAdapter( taskAdapter );

	}

	@Override protected int getLayoutResId()
	{
		return 2131296800;
	}

	@OnClick public void onAddTaskOptionClicked()
	{
		presenter.onAddTaskClicked();
	}

	@Override public void showDetail()
	{
		// Only empties the adapter; the add button, progress bar and empty view stay as they are.
		taskAdapter.clear();
	}

	@Override public void showSnackbar( String s )
	{
		new SnackbarBuilder( vgRoot, s ).build().show();
	}

	@Override protected View getSnackbarParentView()
	{
		return vgRoot;
	}

	@Override public void showFilterName( String name )
	{
		ViewHelper.setText( filterName, name );
	}

	@Override public void onItemClick( RecyclerView parent, View view, int position )
	{
		// Only rows of view type 1 are tasks; taps on other row types are ignored, as is a null
		// item.
		if ( taskAdapter.getItemViewType( position ) == 1 )
		{
			Task task = (Task) taskAdapter.getItem( position );
			if ( task != null )
			{
				selectTask( task );
			}

		}
	}

	private void selectTask( Task task )
	{
		presenter.onTaskSelected( task );
	}

	@Override
	public void onMAMActivityResult( int requestCode, int resultCode, @Nullable Intent data )
	{
		// 1001 comes from openTaskDetail and 1002 from openTaskCreate; any other code goes to the
		// superclass.
		if ( requestCode == 1001 )
		{
			handleTaskEditedResult( resultCode, data );
		}
		else if ( requestCode == 1002 )
		{
			handleTaskCreatedResult( resultCode, data );
		}
		else
		{
			super.onMAMActivityResult( requestCode, resultCode, data );
		}
	}

	private void handleTaskEditedResult( int resultCode, Intent data )
	{
		// Only an OK result that carries data reaches the presenter. A missing flag reads as false
		// and a missing message as null.
		if ( resultCode == Activity.RESULT_OK )
		{
			if ( data != null )
			{
				boolean isTaskUpdated = data.getBooleanExtra( "EXTRA_KEY_IS_TASK_UPDATED", false );
				String message = data.getStringExtra( "EXTRA_KEY_MESSAGE" );

				presenter.onTaskUpdated( isTaskUpdated, message );
			}
		}
	}

	@Override public void showTasks( List<Task> tasks )
	{
		// Appends to the tasks already listed.
		taskAdapter.addItems( tasks );
	}


	@Override public void hideDetail()
	{
		bAddTask.setVisibility( View.GONE );
	}

	@Override public void showAddTaskButton()
	{
		bAddTask.setVisibility( View.VISIBLE );
	}

	@Override public void showEmptyView()
	{
		// Shows the empty container and hides the progress bar; showProgress does the reverse.
		vgEmptyViewContainer.setVisibility( View.VISIBLE );
		pbProgress.setVisibility( View.GONE );
	}

	@Override public void showProgress()
	{
		vgEmptyViewContainer.setVisibility( View.GONE );
		pbProgress.setVisibility( View.VISIBLE );
	}

	@Override public void openTaskDetail( Module module, String moduleDisplayId, String taskId, String taskName,
		String actionType )
	{
		// Passes on the closed status received by this screen so the detail screen gets the same
		// value.
		startActivityForResult(
			TaskDetailActivity.getStartIntent(
				this, module, moduleDisplayId, taskId, taskName, actionType, isModuleStatusClosed ),
			1001
		);
	}

	@Override public void openTaskCreate( Module module, String moduleItemId, String moduleWorkspaceId )
	{
		Intent intent = TaskCreateEditActivity.newCreateIntent( this, module, moduleItemId, moduleWorkspaceId );
		startActivityForResult( intent, 1002 );
	}

	private void showFilterOptions( List<AssetFilter> filters )
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// Any chooser already shown under the same tag is removed in the same transaction, and
		// show commits that transaction, so only one chooser is added.
		Fragment prev = fm.findFragmentByTag( "FRAGMENT_TAG_OPTION_CHOOSER" );
		if ( prev != null )
			ft.remove( prev );

		OptionChooserBottomSheetDialogFragment dialog =
			OptionChooserBottomSheetDialogFragment.newInstance( getString( R.string.apply_filter ), filters,
				this::applyFilter, null, false, false
			);
		dialog.show( ft, "FRAGMENT_TAG_OPTION_CHOOSER" );
	}

	private void applyFilter( AssetFilter filter )
	{
		// A null selection is dropped without reaching the presenter.
		if ( filter != null )
		{
			presenter.onFilterSelected( filter );
		}
	}

	private void finishIfMissingData()
	{
		// The module and its display id are both required; workspaceId may be null.
		if ( module == null || moduleDisplayId == null )
		{
			finish();
		}
	}

	@Override public void onFilterOptions( List<AssetFilter> filterList )
	{
		showFilterOptions( filterList );
	}

	private void showContent()
	{
		vgEmptyViewContainer.setVisibility( View.GONE );
		pbProgress.setVisibility( View.GONE );
		// A closed module hides the add button; otherwise it is shown.
		if ( isModuleStatusClosed )
		{
			bAddTask.setVisibility( View.GONE );
		}else {
			bAddTask.setVisibility( View.VISIBLE );
		}
	}

	private void readExtras( Bundle extras )
	{
		// With no extras every field keeps its default, null or false, so finishIfMissingData then
		// ends the screen.
		if ( extras != null )
		{
			module = extras.getParcelable( "EXTRA_KEY_MODULE" );
			moduleDisplayId = extras.getString( "EXTRA_KEY_MODULE_DISPLAY_ID" );
			workspaceId = extras.getString( "EXTRA_KEY_MODULE_WORKSPACE_ID" );
			isModuleStatusClosed = extras.getBoolean( "EXTRA_KEY_IS_MODULE_STATUS_CLOSED" );
			canEditTask = extras.getBoolean( "EXTRA_KEY_CAN_EDIT_TASK" );
		}
	}

	@Override public void onBackPressed()
	{
		goBack();
	}

	private void goBack()
	{
		// Back handling is left to the presenter, which may call finishWithResult.
		presenter.onBackPressed();
	}

	@Override public void onMAMDestroy()
	{
		unbinder.unbind();
		presenter.detachView();
		super.onMAMDestroy();
	}

	private void handleTaskCreatedResult( int resultCode, Intent data )
	{
		if ( resultCode == Activity.RESULT_OK )
		{
			if ( data != null )
			{
				// A missing flag counts as a failure, and the presenter receives false.
				boolean isCreateTaskSuccess =
					data.getBooleanExtra( "EXTRA_KEY_IS_CREATE_OR_EDIT_TASK_SUCCESS", false );
				presenter.onTaskCreated( isCreateTaskSuccess );
			}
		}
	}

	@Override public void finishWithResult( boolean isTaskUpdated, boolean isAllTasksClear )
	{
		// The caller reads the two flags from this intent under the same keys; the result is
		// always RESULT_OK.
		Intent intent = new Intent();
		intent.putExtra( "EXTRA_KEY_IS_TASK_UPDATED", isTaskUpdated );
		intent.putExtra( "EXTRA_KEY_IS_ALL_TASKS_CLEAR", isAllTasksClear );
		setResult( Activity.RESULT_OK, intent );
		finish();
	}
}
