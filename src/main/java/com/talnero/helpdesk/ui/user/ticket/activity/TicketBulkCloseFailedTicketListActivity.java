/*
 * Shows the tickets that failed a bulk close and lets the user work through them, with a
 * TicketBulkCloseFailedTicketListPresenter driving the screen through the MergeView callbacks.
 * onMAMCreate reads the failed list from the launching Intent and builds the injection component
 * from it. It then sets up the toolbar and recycler and attaches the view, and onMAMDestroy undoes
 * this in reverse. Picking a ticket can open TicketBulkCloseFailedTicketPropertiesActivity under
 * request code 1001, and the closed ids it returns go back to the presenter. showMergeList hands
 * the final id list to this screen's caller and finishes.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import viewmodel.ChangeItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ticket.ui.MergeView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.view.FSErrorView;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

import ticketadapter.FailedTicketAdapter;

import listener.EndlessScrollCallback;
import localization.Localizer;
import base.BaseActivity;
import presenter.TicketBulkCloseFailedTicketListPresenter;
import viewutil.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class TicketBulkCloseFailedTicketListActivity extends BaseActivity implements MergeView, EndlessScrollCallback {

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

    TicketBulkCloseFailedTicketListPresenter presenter;
    FailedTicketAdapter adapter;

    private Unbinder unbinder;
    /**
     * Parcelable list read from the EXTRA_KEY_FAILED_TICKETS extra, or null when the extras or
     * that key are absent; it is handed unchanged to the component and to the properties screen.
     */
    private List failedTickets;

    private void hideLoadingViews() {
        pbProgress.setVisibility(View.GONE);
        vgEmptyViewContainer.setVisibility(View.GONE);
    }

    /**
     * finish() only schedules the close, so the rest of onMAMCreate still runs after this, with
     * failedTickets still null.
     */
    private void finishIfNoTickets() {
        if (failedTickets == null) {
            finish();
        }
    }

    /**
     * The cast needs an ArrayList; passing any other List implementation throws ClassCastException
     * here rather than in the opened screen.
     */
    public static Intent createIntent(Context context, List failedTickets) {
        Intent intent = new Intent(context, TicketBulkCloseFailedTicketListActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_KEY_FAILED_TICKETS", (ArrayList) failedTickets);
        return intent;
    }

    /**
     * Only a RESULT_OK result whose Intent carries the EXTRA_KEY_CLOSED_TICKETS string list
     * reaches the presenter; a cancel, a null Intent or a missing list is dropped without notice.
     */
    private void onClosedTicketsResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> failedIds = data.getStringArrayListExtra("EXTRA_KEY_CLOSED_TICKETS");

            if (failedIds != null) {
                presenter.onClosedTicketsReceived(failedIds);
            }
        }
    }

    /**
     * Called with getIntent().getExtras(), so the list comes from the launching Intent, not from
     * saved instance state.
     */
    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            failedTickets = bundle.getParcelableArrayList("EXTRA_KEY_FAILED_TICKETS");
        }
    }

    /**
     * Must run after injection, because the adapter used at the end is not created in this class.
     */
    private void setupViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(Localizer.INSTANCE.translate(getString(R.string.bulk_close_failed_title)));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTickets.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, layoutManager.getOrientation());
        rvTickets.addItemDecoration(itemDecorator);

        // The same view is both the recycler's empty view and a child of vgEmptyViewContainer,
        // which hideLoadingViews hides right after setup.
        FSErrorView emptyView = new FSErrorView(
                this,
                R.drawable.empty_list,
                getString(R.string.no_results_title),
                Localizer.INSTANCE.translate(getString(R.string.bulk_failed_none_left)));
        rvTickets.setEmptyView(emptyView);
        vgEmptyViewContainer.addView(emptyView);
        // Routes item taps back to onItemClick in this activity.
        adapter.setCallback(this);
        rvTickets.setAdapter(adapter);
    }

    /**
     * Only the positive button has a listener; the cancel button gets null and just closes the
     * dialog.
     */
    private void showConfirmDialog() {
        showConfirmationDialog(getString(R.string.bulk_close_leave_title), getString(R.string.res_0x7f1202d8_tkt_tabs_timelogs_un_bill_desc), getString(R.string.change_confirm_yes).toUpperCase(),
                view -> onConfirmClicked(view), getString(R.string.change_confirm_cancel).toUpperCase(), null, false);
    }

    /**
     * Hides the keyboard for the view the dialog passes in before the presenter confirms leaving.
     */
    private void onConfirmClicked(View focusedView) {
        ViewHelper.hideKeyboard(focusedView);
        presenter.confirm();
    }

    /**
     * Back and Up do not finish directly; the presenter decides, and may answer with hideMerge to
     * ask the user first.
     */
    private void requestClose() {
        presenter.onCloseRequested();
    }

    @Override
    public void showMergeCandidates(List mergeCandidateList, String targetTicketDisplayId) {
        // The candidate list argument is not used; the whole failedTickets list and the target
        // display id are passed on.
        Intent intent = TicketBulkCloseFailedTicketPropertiesActivity.createIntent(this, failedTickets, targetTicketDisplayId);
        // The result is handled in onMAMActivityResult under the same request code
        startActivityForResult(intent, 1001);
    }

    @Override
    public void hideMerge() {
        showConfirmDialog();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // The item at the position must be a ChangeItem; a null item is skipped without telling
        // the presenter.
        ChangeItem item = (ChangeItem) adapter.getItem(position);
        if (item != null) {
            presenter.onItemClicked(item);
        }
    }

    /**
     * Returns the ids under the same key that onClosedTicketsResult reads, then closes this
     * screen.
     */
    @Override
    public void showMergeList(List ticketList) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("EXTRA_KEY_CLOSED_TICKETS", (ArrayList) ticketList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void cancelMerge() {
        pbProgress.setVisibility(View.GONE);
    }

    @Override
    public void confirmMerge() {
        pbProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMergeError() {
        // Emptying the adapter leaves only the empty view visible in the recycler.
        adapter.clearItems();
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    public void showMergedTickets(List mergedTickets) {
        adapter.setItems(mergedTickets);
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    public void onBackPressed() {
        requestClose();
    }

    /**
     * Only request code 1001 is handled here; every other code goes to the base class.
     */
    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                onClosedTicketsResult(resultCode, data);
                break;
            default:
                super.onMAMActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Order matters: bind after setContentView, read the extras before create() needs the list,
     * set up views after inject() supplies the adapter, and attach the presenter last so its
     * callbacks find ready views.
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
                .getBulkCloseFailedTicketListComponent()
                .create(failedTickets)
                .inject(this);

        setupViews();
        hideLoadingViews();

        presenter.attachView(this);
    }

    @Override
    public void onMAMDestroy() {
        // Views are unbound before the presenter is detached, so after this the presenter no
        // longer calls into the view.
        unbinder.unbind();
        presenter.detachView();
        super.onMAMDestroy();
    }

    /**
     * Returns true only for the Up button; every other item returns false so other handlers can
     * take it.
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
