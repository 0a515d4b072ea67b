/*
 * Shows a module's time entries as a paged list and lets the user add, edit and act on entries,
 * with an injected presenter deciding what to show. onMAMCreate reads moduleType and moduleId,
 * injects presenter and eventBus, builds the list, app bar and pagination, then attaches the
 * presenter and asks for the first page. The presenter replies through the TimeLogsView callbacks,
 * which toggle progress, empty state, total time and list contents, and scrolling near the end
 * asks it for more. Add and edit open AddEditTimeEntryActivity under request code 1001, and the
 * result goes back to the presenter. Per-entry actions arrive as TimeEntryMoreOptionEvent and pass
 * through a confirm dialog and an option chooser, each step relayed to the presenter.
 */
package com.talnero.helpdesk.ui.user.timeentry.activity;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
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
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment;
import com.talnero.helpdesk.ui.common.view.FSErrorView;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.user.timeentry.adapter.TimeEntryListAdapter;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.widget.SnackbarBuilder;

import scroll.EndlessScrollListener;

import base.BaseActivity;

import timeentrymodel.TimeEntryItem;

import timeentrypresenter.TimeLogsPresenter;

import timeentryview.TimeLogsView;

import commonmodel.AssetFilter;
import screenmodels.Module;

import viewutil.ViewHelper;

import timeentryevent.TimeEntryMoreOptionEvent;

import ro.c_2;
import org.greenrobot.eventbus.Subscribe;

public class TimeLogsActivity extends BaseActivity implements TimeLogsView {
    TimeLogsPresenter presenter;
    /**
     * Injected alongside presenter. It is handed to the adapter in setupViews and called with this
     * activity in onStart and onStop.
     */
    c_2 eventBus;
    @BindView(R.id.vgRoot)
    ViewGroup vgRoot;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleLabel)
    TextView titleLabel;
    @BindView(R.id.vgTotalTimeTrackedContainer)
    ViewGroup vgTotalTimeTrackedContainer;
    @BindView(R.id.tvTotalTimeTracked)
    TextView tvTotalTimeTracked;
    @BindView(R.id.rvTimeEntries)
    FSRecyclerView rvTimeEntries;
    @BindView(R.id.bAddTime)
    Button bAddTime;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.vgEmptyViewContainer)
    ViewGroup vgEmptyViewContainer;
    /**
     * Created in setupViews and reused by the scroll listener in setupPagination, so setupViews
     * must run first.
     */
    private LinearLayoutManager layoutManager;
    private TimeEntryListAdapter adapter;
    private EndlessScrollListener scrollListener;
    private Unbinder unbinder;
    private Module moduleType;
    private String moduleId;

    /**
     * Only the module extras are set, and readArguments reads them back under the same keys.
     */
    public static Intent createIntent(Context context, Module moduleType, String moduleId) {
        Intent intent =  new Intent(context, TimeLogsActivity.class);
        intent.putExtra("EXTRA_KEY_MODULE", (Parcelable) moduleType);
        intent.putExtra("EXTRA_KEY_MODULE_ID", moduleId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_time_logs);
        unbinder = ButterKnife.bind(this);

        readArguments(getIntent().getExtras());
        validateArguments();
        // Injection must come before setupViews, which passes eventBus to the adapter, and before
        // attachView, which needs presenter.
        TalneRoApp.from(this)
                .getComponent()
                .timeLogsComponentFactory()
                .create(moduleType, moduleId)
                .inject(this);

        setupViews();
        // Everything except the list starts hidden until the presenter reports loading, data or an
        // empty state.
        hideTimeLogViews();
        setupPagination();
        presenter.attachView(this);
        loadTimeLogs();
    }

    @Override
    public void onMAMDestroy() {
        unbinder.unbind();
        presenter.detachView();
        super.onMAMDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onHomeNavigated();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.p(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.eventBus.t(this);
    }

    @Override
    public void onLoadFailed() {
        handleError();
    }

    /**
     * Page 1 is the initial load, so the full-screen progress bar is hidden. For later pages the
     * adapter's footer load-more state is cleared instead. The empty container is shown in both
     * cases.
     */
    @Override
    public void showEmptyState(int page) {
        vgEmptyViewContainer.setVisibility(View.VISIBLE);
        if (page == 1) {
            pbProgress.setVisibility(View.GONE);
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
        }
    }

    @Override
    public void showGenericError() {
        showAlertDialog(null,
                getString(R.string.res_0x7f12003f_ds_fail_generic_body),
                false);
    }

    @Override
    public void showTimeLogs(List<TimeEntryItem> timeLogs) {
        adapter.addItems(timeLogs);
    }

    @Override
    public void onAllResultsLoaded() {
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.ALL_RESULTS_LOADED);
    }

    @Override
    public void showTotalTime(String totalTime) {
        // onAppBarOffsetChanged copies this same text into titleLabel, but only on the next offset
        // change while the app bar is fully collapsed.
        vgTotalTimeTrackedContainer.setVisibility(View.VISIBLE);
        ViewHelper.setText(tvTotalTimeTracked, totalTime);
    }

    /**
     * Example: page 1 shows pbProgress, while page 3 sets the adapter footer to LOADING and leaves
     * pbProgress alone. Any load hides the empty container.
     */
    @Override
    public void showLoadingState(int page) {
        vgEmptyViewContainer.setVisibility(View.GONE);
        if (page == 1) {
            pbProgress.setVisibility(View.VISIBLE);
        } else {
            adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.LOADING);
        }
    }

    @OnClick
    public void onAddTimeClicked() {
        presenter.onAddTimeClicked();
    }

    @Override
    public void showAddTimeButton() {
        bAddTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddTimeButton() {
        bAddTime.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        new SnackbarBuilder(vgRoot, message).build().show();
    }

    /**
     * Opens the editor with isAddTimeEntry false, which means editing timeEntryId; adding goes
     * through openAddTimeEntryScreen. Both use request code 1001.
     */
    @Override
    public void openAddTimeEntry(Module moduleType, String moduleId, String timeEntryId) {
        startActivityForResult(AddEditTimeEntryActivity.createIntent(this, moduleType, moduleId, false, timeEntryId), 1001);
    }

    /**
     * Tells the caller through RESULT_OK whether any time entry is present.
     */
    @Override
    public void finishWithResult(boolean isTimeEntryPresent) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_IS_TIME_ENTRY_PRESENT", isTimeEntryPresent);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void removeItem(int position) {
        adapter.removeItem(position);
    }

    @Override
    public void updateItem(int position, TimeEntryItem updatedItem) {
        // The adapter takes the item before the position, the reverse of this method's parameter
        // order.
        adapter.updateItem(updatedItem, position);
    }

    /**
     * Returns the screen to its first-load state: the total is hidden and blanked, items and
     * footer state are cleared, and the scroll listener is reset.
     */
    @Override
    public void resetTimeLogs() {
        vgTotalTimeTrackedContainer.setVisibility(View.GONE);
        ViewHelper.setText(tvTotalTimeTracked, "");
        adapter.clearItems();
        adapter.setLoadMoreState(FSBaseWithLoadMoreAdapter.LoadMoreState.NONE);
        scrollListener.resetState();
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();

            // titleLabel carries the visible title in place of the action bar title, which is
            // disabled below. It starts with the placeholder text.
            ViewHelper.setText(titleLabel, getString(R.string.res_0x7f120185_time_entries_time_tracked_elipsis));

            // Every app bar movement re-checks which text titleLabel shows.
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                onAppBarOffsetChanged(appBarLayout, verticalOffset);
            });
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }

        layoutManager = new LinearLayoutManager(this);
        rvTimeEntries.setLayoutManager(layoutManager);
        rvTimeEntries.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty and receives eventBus, which must already be injected.
        adapter = new TimeEntryListAdapter(new ArrayList<>(), eventBus, this);

        FSErrorView emptyView = new FSErrorView(this,
                R.drawable.ic_time_empty,
                getString(R.string.res_0x7f120209_tkt_time_entries_empty_message),
                getString(R.string.res_0x7f12020b_tkt_time_entries_empty_sub_message));
        // The error view is both registered as the list's empty view and placed in
        // vgEmptyViewContainer, whose visibility showEmptyState and showLoadingState toggle.
        rvTimeEntries.setEmptyView(emptyView);
        vgEmptyViewContainer.addView(emptyView);
        rvTimeEntries.setAdapter(adapter);
    }

    private void hideTimeLogViews() {
        vgTotalTimeTrackedContainer.setVisibility(View.GONE);
        vgEmptyViewContainer.setVisibility(View.GONE);
        bAddTime.setVisibility(View.GONE);
        pbProgress.setVisibility(View.GONE);
    }

    private void loadTimeLogs() {
        presenter.loadTimeEntries();
    }

    private void setupPagination() {
        // The page and count arguments are not used here; presenter.loadMore is called with no
        // arguments.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.loadMore();
            }
        };
        rvTimeEntries.addOnScrollListener(scrollListener);
    }

    // Shows the total time in the title once the app bar is fully collapsed
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Collapsed offsets are negative, so full collapse is when their size equals the total
        // scroll range. Example: with a range of 168, an offset of -168 gives 0 and the total time
        // is shown, while -100 restores the placeholder.
        if (Math.abs(offset) - appBarLayout.getTotalScrollRange() == 0) {
            ViewHelper.setText(titleLabel, tvTotalTimeTracked.getText());
        } else {
            ViewHelper.setText(titleLabel, getString(R.string.res_0x7f120185_time_entries_time_tracked_elipsis));
        }
    }

    private void onMoreOptionSelected(int entryPosition, TimeEntryItem entryItem, View view) {
        // The clicked dialog view is used to hide the keyboard before the presenter hears that the
        // confirmation went through.
        ViewHelper.hideKeyboard(view);
        presenter.onMoreOptionConfirmed(entryPosition, entryItem);
    }

    private void onOptionSelected(int entryPosition, TimeEntryItem entryItem, AssetFilter assetFilter) {
        // Passes the chooser's pick to the presenter together with the entry and its position.
        presenter.onOptionChosen(entryPosition, entryItem, assetFilter);
    }

    private void readArguments(Bundle arguments) {
        // Without extras both stay null, and validateArguments finishes the activity.
        if (arguments != null) {
            moduleType = arguments.getParcelable("EXTRA_KEY_MODULE");
            moduleId = arguments.getString("EXTRA_KEY_MODULE_ID");
        }
    }

    private void validateArguments() {
        // Both module values are required.
        if (moduleType == null || moduleId == null) {
            finish();
        }
    }

    private void onHomeNavigated() {
        presenter.onHomeClicked();
    }

    private void handleEditResult(int resultCode, Intent data) {
        // Cancelled or data-less results are ignored, including the editor's up-arrow close, which
        // sets no result. Missing flags read as false.
        if (resultCode == RESULT_OK && data != null) {
            boolean isEditSuccessful = data.getBooleanExtra("EXTRA_KEY_IS_ADD_OR_EDIT_TIME_ENTRY_SUCCESS", false);
            boolean isAddTimeEntry = data.getBooleanExtra("EXTRA_KEY_IS_ADD_TIME_ENTRY", false);
            presenter.onAddEditResult(isEditSuccessful, isAddTimeEntry);
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread. The item is looked up by the event's
     * position, and a null item drops the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEntryMoreOptionClickedEvent(@NonNull TimeEntryMoreOptionEvent event) {
        TimeEntryItem item = (TimeEntryItem) adapter.getItem(event.getPosition());
        if (item != null) {
            onMoreOptionsRequested(event.getPosition(), item);
        }
    }

    private void onMoreOptionsRequested(int position, TimeEntryItem timeEntryItem) {
        presenter.onTimeEntryMoreOptionClicked(position, timeEntryItem);
    }

    @Override
    public void onMoreOptionsClicked(int position, TimeEntryItem timeEntry) {
        showMoreOptions(position, timeEntry);
    }

    private void showOptionChooser(int position, TimeEntryItem timeEntryItem) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        // Any chooser already shown under this tag is removed in the same transaction that shows
        // the new one, so only one stays attached.
        if (prev != null) {
            transaction.remove(prev);
        }
        // Search is on only above nine options: 10 options gives true and 9 gives false. The same
        // flag fills both boolean parameters.
        boolean shouldAllowSearch = timeEntryItem.getOptions().size() > 9;
        OptionChooserBottomSheetDialogFragment.newInstance(getString(R.string.res_0x7f1202b4_tkt_tabs_timelogs_un_bill),
                timeEntryItem.getOptions(),
                assetFilterOption -> onOptionSelected(position, timeEntryItem, assetFilterOption),
                null,
                shouldAllowSearch,
                shouldAllowSearch).show(transaction, "FRAGMENT_TAG_OPTION_CHOOSER");
    }

    @Override
    public void onOptionChooserRequested(int position, TimeEntryItem timeEntryItem) {
        showOptionChooser(position, timeEntryItem);
    }

    public void showMoreOptions(int position, TimeEntryItem timeEntryItem) {
        // The listener passed here receives the clicked view and forwards the choice to
        // onMoreOptionSelected. Both button labels are upper-cased.
        showConfirmDialog(getString(R.string.res_0x7f120186_tkt_tabs_timelogs_who_bill),
                getString(R.string.res_0x7f1202d8_tkt_tabs_timelogs_un_bill_desc),
                getString(R.string.res_0x7f12015b_tkt_cancel).toUpperCase(),
                v -> onMoreOptionSelected(position, timeEntryItem, v),
                getString(R.string.res_0x7f1202b8_tkt_sure_bill).toUpperCase(),
                null,
                true);
    }

    @Override
    public void openAddTimeEntryScreen() {
        // Opens the editor in add mode with no timeEntryId, under the same request code as edits.
        startActivityForResult(AddEditTimeEntryActivity.createIntent(this, moduleType, moduleId, true, null), 1001);
    }

    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 1001, used for both add and edit launches, is handled here; other codes go to the
        // base class.
        if (requestCode == 1001) {
            handleEditResult(resultCode, data);
        } else {
            super.onMAMActivityResult(requestCode, resultCode, data);
        }
    }
}
