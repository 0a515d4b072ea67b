/*
 * Merge screen that lists the tickets passed in the launching intent, lets more be added through a
 * search bottom sheet and hands the merge to the injected MergePresenter. onMAMCreate reads the
 * tickets from the extras, builds the injection component with them, binds the adapter and
 * attaches the presenter, which then drives the screen through the TagsView callbacks. The merge
 * button starts hidden and is shown by clearTags and hidden by saveTags. A confirmation screen
 * runs under request code 1002 and its answer goes back to the presenter. The event bus delivers
 * to this screen only between onStart and onStop.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import mergeticket.MergeTicket;

import views.MergePresenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import dialog.ApprovalBottomSheet;

import app.ticket.ui.TagsView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.user.ticket.adapter.TicketMergeAdapter;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketMergeSearchParentFragment;

import mergeevents.TicketsAddEvent;
import mergeevents.TicketRemoveEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import listener.EndlessScrollCallback;

import localization.Localizer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import viewhelper.ViewHelper;

public class TicketMergeActivity extends BaseActivity implements TagsView, EndlessScrollCallback, TicketMergeSearchParentFragment.MergeResultListener {

    /**
     * Read from the launch extras by restoreTickets and passed to the injection component; it
     * stays null when the extras are absent or hold no list under the ticket key.
     */
    List tickets;
    @Inject
    MergePresenter presenter;
    @Inject
    TicketMergeAdapter adapter;
    @Inject
    EventBus eventBus;

    private Unbinder unbinder;

    @BindView(R.id.vg_root)
    ViewGroup vgRoot;
    @BindView(R.id.rv_merge_tickets)
    RecyclerView rvMergeTickets;
    @BindView(R.id.b_merge_tickets)
    Button bMergeTickets;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private void hideMergeButton() {
        bMergeTickets.setVisibility(View.GONE);
    }

    /**
     * finish() does not end onMAMCreate, so the rest of creation still runs even when tickets is
     * null.
     */
    private void finishIfNoTickets() {
        if (tickets == null) {
            finish();
        }
    }

    private void initPresenter() {
        presenter.loadTickets();
    }

    /**
     * Builds the intent that opens the merge screen for the given tickets.
     *
     * @param context to be used
     * @return Intent
     */
    public static Intent createIntent(Context context, ArrayList mergeTickets) {
        Intent intent = new Intent(context, TicketMergeActivity.class);
        // The key matches the one restoreTickets reads, and the list's elements must be Parcelable
        // for the extra to be written.
        intent.putParcelableArrayListExtra("EXTRA_KEY_TICKETS_TO_MERGE", mergeTickets);
        return intent;
    }

    /**
     * Only an OK result with data is forwarded. A cancelled confirmation or missing data leaves
     * the presenter untouched, and a missing flag counts as not merged.
     */
    private void handleMergeResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            boolean ticketsMerged = data.getBooleanExtra("EXTRA_KEY_IS_TICKETS_MERGED_SUCCESSFULLY", false);
            presenter.onMergeConfirmationResult(ticketsMerged);
        }
    }

    /**
     * Receives the launching intent's extras from onMAMCreate, not a saved-state bundle.
     */
    private void restoreTickets(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.tickets = savedInstanceState.getParcelableArrayList("EXTRA_KEY_TICKETS_TO_MERGE");
        }
    }

    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMergeTickets.setLayoutManager(layoutManager);
        // Row clicks come back to this activity through onItemClicked.
        adapter.setItemClickListener(this);
        rvMergeTickets.setAdapter(adapter);
        ViewHelper.setText(tvTitle, Localizer.instance.localize(getString(R.string.localization_key_merge_with)));
        ViewHelper.setText(bMergeTickets, Localizer.instance.localize(getString(R.string.localization_key_merge_with)));
    }

    private void mergeTickets() {
        // With no selected ticket id the click does nothing; otherwise every ticket the adapter
        // holds is sent, with the selected one as the parent id.
        String parentId = adapter.getSelectedTicketId();
        if (parentId != null) {
            presenter.mergeTickets(adapter.getTickets(), parentId);
        }
    }

    /**
     * Null or empty selections from the search sheet are dropped before they reach the presenter.
     */
    private void addSelectedTickets(List ticketsToMerge) {
        if (ticketsToMerge != null && !ticketsToMerge.isEmpty()) {
            presenter.addTickets(ticketsToMerge);
        }
    }

    private void requestMoreTickets() {
        presenter.onAddTicketsRequested();
    }

    public void closeScreen() {
        finish();
    }

    @Override
    public void onTicketsSelected(List ticketsToMerge) {
        addSelectedTickets(ticketsToMerge);
    }

    @Override
    public void showDraftStatus() {
        showProgress();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
        // Only rows of view type 1 are turned into a MergeTicket; other view types are ignored,
        // and so is a null item.
        int itemViewType = adapter.getItemViewType(position);
        if (itemViewType == 1) {
            MergeTicket mergeTicket = (MergeTicket) adapter.getItem(position);
            if (mergeTicket != null) {
                presenter.onTicketClicked(mergeTicket);
            }
        }
    }

    @Override
    public List getCheckedTags() {
        // Returns every ticket the adapter holds, not a checked subset.
        return adapter.getTickets();
    }

    @Override
    public void showTagError(String errMsg) {
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTagList(String filterApi, List excludedTags) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // An open sheet under the same tag is removed in the same transaction that shows the new
        // one, so a repeat call replaces the sheet instead of stacking a second one.
        Fragment mergePanel = fm.findFragmentByTag("TICKET_MERGE_SEARCH_FRAGMENT_TAG");
        if (mergePanel != null) {
            fragmentTransaction.remove(mergePanel);
        }
        // This activity is passed as the result listener, so tickets picked in the sheet come back
        // through onTicketsSelected; the fragment also gets its sheet through setDialog.
        TicketMergeSearchParentFragment fragment = TicketMergeSearchParentFragment.Factory.create(filterApi, excludedTags, this);
        ApprovalBottomSheet bottomSheet = ApprovalBottomSheet.newInstance(fragment);
        fragment.setDialog(bottomSheet);

        bottomSheet.show(fragmentTransaction, "TICKET_MERGE_SEARCH_FRAGMENT_TAG");
    }

    @Override
    public void setTagName(String currentTagName) {
        // The value is stored as the adapter's selected ticket id, which mergeTickets later reads
        // as the parent.
        adapter.setSelectedTicketId(currentTagName);
    }

    @Override
    public void refreshTags() {
        adapter.refresh();
    }

    @Override
    protected int getContentPadding() {
        return 0;
    }

    @Override
    public void showTagsList(List list) {
        adapter.addItems(list);
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    public void hideTags() {
        showMessage(null, getString(R.string.title_permission_storage_denied), false);
    }

    @OnClick
    public void onCancelClicked() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ticket_merge, menu);
        return true;
    }

    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002 is the request code that showTagDetail uses for the confirmation screen; any other
        // code goes to the superclass.
        if (requestCode == 1002) {
            handleMergeResult(resultCode, data);
        } else {
            super.onMAMActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        // Tickets are read before the component is created because its factory takes them.
        // Injection comes before setupViews, which uses the injected adapter, and the view is
        // attached before initPresenter asks for the ticket load.
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_merge);
        unbinder = ButterKnife.bind(this);
        restoreTickets(getIntent().getExtras());
        finishIfNoTickets();
        TalneRoApp.from(this).getUserComponent().ticketMergeComponentFactory().create(tickets).inject(this);
        setupViews();
        hideMergeButton();
        presenter.attachView(this);
        initPresenter();
    }

    @Override
    public void onMAMDestroy() {
        unbinder.unbind();
        // The presenter is detached after the views are unbound and before the base teardown runs.
        presenter.detachView();
        super.onMAMDestroy();
    }

    @Override
    public boolean onMAMPrepareOptionsMenu(Menu menu) {
        // Each time the menu is prepared, the refresh item, which onOptionsItemSelected routes to
        // requestMoreTickets, is given the localized show-more text.
        MenuItem item = menu.findItem(R.id.menu_refresh);
        item.setTitle(Localizer.instance.localize(getString(R.string.localization_key_show_more)));
        return true;
    }

    @OnClick
    public void onMergeTicketsClicked() {
        mergeTickets();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh asks the presenter for more tickets and home closes the screen; unknown items
        // return false without reaching the superclass.
        boolean returnValue = true;

        switch (item.getItemId()) {
            case R.id.menu_refresh:
                requestMoreTickets();
                break;

            case android.R.id.home:
                closeScreen();
                break;

            default:
                returnValue = false;
                break;
        }

        return returnValue;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to the started state, so events posted while this screen is stopped
        // are not delivered to it.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketMergeAddTicketsEvent(@NonNull TicketsAddEvent event) {
        requestMoreTickets();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketMergeRemoveTicketEvent(@NonNull TicketRemoveEvent ticketRemoveEvent) {
        throw null;
    }

    @Override
    public void clearTags() {
        // The merge button is shown here, hidden again by saveTags, and hidden at the start by
        // hideMergeButton in onMAMCreate.
        bMergeTickets.setVisibility(View.VISIBLE);
    }

    @Override
    public void saveTags() {
        bMergeTickets.setVisibility(View.GONE);
    }

    @Override
    public void cancelTags() {
        // Closes with RESULT_OK and the merged flag set to true, under the same key that
        // handleMergeResult reads from the confirmation screen.
        Intent i = new Intent();
        i.putExtra("EXTRA_KEY_IS_TICKETS_MERGED_SUCCESSFULLY", true);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void showTagDetail(MergeTicket tagData, List tickets) {
        // Opens the confirmation screen with the given ticket and list; its answer returns through
        // onMAMActivityResult under code 1002.
        startActivityForResult(TicketMergeConfirmationActivity.newIntent(this, tagData, tickets), 1002);
    }

}
