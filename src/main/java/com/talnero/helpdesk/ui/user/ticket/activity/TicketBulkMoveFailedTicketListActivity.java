/*
 * Shows the tickets that failed a bulk move and lets the user work through them, with a
 * TicketBulkMoveFailedTicketListPresenter driving the screen through the CreateFormView callbacks.
 * onMAMCreate reads the failed list from the launching Intent, builds the injection component from
 * it, sets up the toolbar and recycler, and attaches the view. The presenter fills the list
 * through setRequesters, toggles the progress bar, and asks for the discard dialog through
 * hideSpinner. It opens a ticket's details through showTitleError and ends with showCreateSuccess,
 * which returns RESULT_OK with no extras. Back and Up both go to the presenter.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import viewmodel.GroupedTicketItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ticket.ui.CreateFormView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;
import com.talnero.helpdesk.ui.common.view.FSErrorView;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.user.ticket.adapter.GroupedTicketListAdapter;

import java.util.ArrayList;
import java.util.List;

import screenmodels.Module;
import presenter.TicketBulkMoveFailedTicketListPresenter;
import listener.EndlessScrollCallback;
import localization.Localizer;
import base.BaseActivity;
import viewutil.ViewHelper;

public class TicketBulkMoveFailedTicketListActivity extends BaseActivity implements CreateFormView, EndlessScrollCallback {

    @BindView(R.id.vgRoot)
    View vgRoot;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.rvTickets)
    FSRecyclerView rvTickets;
    @BindView(R.id.vgEmptyViewContainer)
    ViewGroup vgEmptyViewContainer;

    TicketBulkMoveFailedTicketListPresenter presenter;
    GroupedTicketListAdapter adapter;
    /**
     * Injected, and read in setupViews to build the adapter, so injection must come first.
     */
    SettingsInteractor settingsInteractor;

    private Unbinder unbinder;
    /**
     * Parcelable list from the EXTRA_KEY_FAILED_TICKETS extra, or null when the extras or that key
     * are absent.
     */
    private List failedTickets;

    private void hideLoadingViews() {
        pbProgress.setVisibility(View.GONE);
        vgEmptyViewContainer.setVisibility(View.GONE);
    }

    /**
     * finish() only schedules the close; the rest of onMAMCreate still runs with a null list.
     */
    private void finishIfNoTickets() {
        if (failedTickets == null) {
            finish();
        }
    }

    /**
     * The cast needs an ArrayList; any other List implementation throws ClassCastException.
     */
    public static Intent createIntent(Context context, List failedTickets) {
        Intent intent = new Intent(context, TicketBulkMoveFailedTicketListActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_KEY_FAILED_TICKETS", (ArrayList) failedTickets);
        return intent;
    }

    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            failedTickets = bundle.getParcelableArrayList("EXTRA_KEY_FAILED_TICKETS");
        }
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(Localizer.INSTANCE.translate(getString(R.string.bulk_move_failed_title)));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Unlike the adapter in the other list screen, this one is created here from the saved
        // list-view setting for the tickets module.
        adapter = new GroupedTicketListAdapter(settingsInteractor.getCustomizedListViewSetting(Module.TICKETS.getType()), true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTickets.setLayoutManager(layoutManager);

        // The empty view is set on the recycler and added to vgEmptyViewContainer, which
        // hideLoadingViews hides straight after setup.
        FSErrorView emptyView = new FSErrorView(
                this,
                R.drawable.empty_list,
                getString(R.string.no_results_title),
                Localizer.INSTANCE.translate(getString(R.string.bulk_failed_none_left)));
        rvTickets.setEmptyView(emptyView);
        vgEmptyViewContainer.addView(emptyView);
        adapter.setCallback(this);
        rvTickets.setAdapter(adapter);
    }

    private void showDiscardDialog() {
        showConfirmationDialog(getString(R.string.bulk_close_leave_title), getString(R.string.res_0x7f1202d8_tkt_tabs_timelogs_un_bill_desc), getString(R.string.change_confirm_yes).toUpperCase(),
                view -> onConfirmClicked(view), getString(R.string.change_confirm_cancel).toUpperCase(), null, false);
    }

    /**
     * Hides the keyboard for the view the dialog passes in, then lets the presenter confirm
     * leaving.
     */
    private void onConfirmClicked(View focusedView) {
        ViewHelper.hideKeyboard(focusedView);
        presenter.confirm();
    }

    /**
     * Back and Up leave it to the presenter, which may reply with hideSpinner to ask the user
     * first.
     */
    private void requestClose() {
        presenter.onCloseRequested();
    }

    @Override
    public void hideSpinner() {
        showDiscardDialog();
    }

    /**
     * The item at the position must be a GroupedTicketItem.Ticket, or the cast throws; a null view
     * is skipped.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        if (view != null) {
            GroupedTicketItem.Ticket groupedTicketItem = (GroupedTicketItem.Ticket) adapter.getItem(position);
            presenter.onItemClicked(groupedTicketItem.getTicket());
        }
    }

    @Override
    public void showSpinner() {
        pbProgress.setVisibility(View.GONE);
    }

    @Override
    public void resetForm() {
        pbProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTitleError(String ticketDisplayId) {
        startActivity(TicketDetailActivity.getLaunchIntent(this, ticketDisplayId, null));
    }

    /**
     * The result Intent carries no extras; only RESULT_OK tells the caller the screen finished
     * this way.
     */
    @Override
    public void showCreateSuccess() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    public void setRequesters(List requesters) {
        adapter.setItems(requesters);
    }

    @Override
    public void onBackPressed() {
        requestClose();
    }

    /**
     * No request codes are handled here; every result goes to the base class.
     */
    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        super.onMAMActivityResult(requestCode, resultCode, data);
    }

    /**
     * The extras must be read before create() needs the list, and setupViews must follow inject()
     * because it reads settingsInteractor.
     */
    @Override
    public void onMAMCreate(Bundle savedState) {
        super.onMAMCreate(savedState);
        setContentView(R.layout.activity_ticket_bulk_failed_list);
        unbinder = ButterKnife.bind(this);

        restoreState(getIntent().getExtras());
        finishIfNoTickets();

        TalneRoApp.getAppComponent(this)
                .getTicketComponent()
                .getBulkMoveFailedTicketListComponent()
                .create(failedTickets)
                .inject(this);

        setupViews();
        hideLoadingViews();

        presenter.attachView(this);
    }

    @Override
    public void onMAMDestroy() {
        // Views are unbound before the presenter is detached, so the presenter stops calling into
        // the view.
        unbinder.unbind();
        presenter.detachView();
        super.onMAMDestroy();
    }

    /**
     * Returns true only for the Up button, which takes the same path as Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                requestClose();
                break;
            default:
                retValue = false;
        }

        return retValue;
    }
}
