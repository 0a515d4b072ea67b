/*
 * Edits the properties of one ticket picked from the bulk-close failed list and hands the
 * closed-ticket ids back to that list screen. onMAMCreate reads the failed list and the selected
 * display id from the extras, finishes if either is missing, and builds the injected component
 * from both. The presenter drives the screen through the CreateTicketView callbacks: createTicket
 * adds a TicketCreateEditFragment, clearForm removes it, and showCreateAttachments returns the ids
 * with RESULT_OK and finishes. The fragment reports back through onTicketSelected and onConfirmed,
 * which both go to the presenter. Back and Up let the shown fragment handle the press first.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ticket.ui.CreateTicketView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;

import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.ticket.lib.data.model.Ticket2;

import java.util.ArrayList;
import java.util.List;

import ticketform.TicketCreateEditFragment;
import draft.TicketDraft;
import approval.ApprovalTypeOption;
import presenter.TicketBulkCloseFailedTicketPropertiesPresenter;
import base.BaseActivity;
import viewutil.ViewHelper;

public class TicketBulkCloseFailedTicketPropertiesActivity extends BaseActivity implements CreateTicketView, TicketCreateEditFragment.TicketCreateEditListener {

    @BindView(R.id.vgRoot)
    View vgRoot;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tvTicketId)
    TextView tvTicketDisplayId;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;

    TicketBulkCloseFailedTicketPropertiesPresenter presenter;

    private Unbinder unbinder;

    /**
     * Both values come from the launching Intent's extras and go into the component; if either is
     * null the screen finishes.
     */
    private List failedTickets;
    private String selectedTicketDisplayId;

    private void hideProgress() {
        pbProgress.setVisibility(View.GONE);
    }

    private void finishIfMissingData() {
        if (failedTickets == null || selectedTicketDisplayId == null) {
            finish();
        }
    }

    /**
     * The display id travels under its own key next to the list, and the list cast needs an
     * ArrayList.
     */
    public static Intent createIntent(Context context, List failedTickets, String selectedTicketDisplayId) {
        Intent intent = new Intent(context, TicketBulkCloseFailedTicketPropertiesActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_KEY_FAILED_TICKETS",
                (ArrayList) failedTickets);
        intent.putExtra("EXTRA_KEY_SELECTED_TICKET_DISPLAY_ID", selectedTicketDisplayId);
        return intent;
    }

    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            failedTickets = bundle.getParcelableArrayList("EXTRA_KEY_FAILED_TICKETS");
            selectedTicketDisplayId = bundle.getString("EXTRA_KEY_SELECTED_TICKET_DISPLAY_ID");
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Attachments are wrapped in a TicketDraft with a null second argument, and the fragment gets
     * a fresh empty list for one of its parameters.
     */
    private void showPropertiesFragment(String subject,
                                        Portal portal,
                                        TicketType type,
                                        ApprovalTypeOption approvalType,
                                        String description,
                                        List ccEmailCountries,
                                        List attachments,
                                        String tag,
                                        boolean isMultiCountryEnabled,
                                        boolean isCallingEnabled,
                                        String callingSetting,
                                        Long customDueDate) {

        TicketCreateEditFragment fragment = TicketCreateEditFragment.newInstance(subject,
                portal,
                type,
                approvalType,
                description,
                ccEmailCountries,
                new TicketDraft(attachments, null),
                tag,
                isMultiCountryEnabled,
                isCallingEnabled,
                callingSetting, new ArrayList<>(),
                null, customDueDate, false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commit() runs the transaction later, so the fragment is not attached yet when this
        // method returns; the tag is how the other methods find it again.
        transaction.add(R.id.vgContainer, fragment, "FRAGMENT_TAG_TICKET_PROPERTIES");
        transaction.commit();
    }

    /**
     * Does nothing when no fragment carries the properties tag.
     */
    private void removePropertiesFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment oldFragment = fragmentManager.findFragmentByTag("FRAGMENT_TAG_TICKET_PROPERTIES");

        if (oldFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(oldFragment);
            transaction.commit();
        }
    }

    // Lets the properties fragment handle back first, if it is shown
    private void dismissPropertiesOrBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("FRAGMENT_TAG_TICKET_PROPERTIES");

        // The instanceof check also rules out null; when the fragment handles back, this screen
        // stays open.
        if (fragment != null && fragment instanceof TicketCreateEditFragment) {
            ((TicketCreateEditFragment) fragment).handleBack();
        } else {
            // Calls the base implementation directly, since calling this class's onBackPressed
            // would come back here.
            super.onBackPressed();
        }
    }

    /**
     * The click is wired in the binding class to the llTicketLinkedTo view.
     */
    @OnClick
    public void onTicketLinkedToClicked() {
        presenter.onTicketLinkedClicked();
    }

    /**
     * The error text is shown as the toolbar title, and only when an action bar exists.
     */
    @Override
    public void showSubjectError(String errorMessage) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(errorMessage);
        }
    }

    /**
     * Opens the detail screen for the given display id rather than setting any field on this
     * screen.
     */
    @Override
    public void setSubject(String ticketDisplayId) {
        startActivity(TicketDetailActivity.getStartIntent(this, ticketDisplayId));
    }

    @Override
    public void showCcList(List ccList) {
    }

    /**
     * Puts the given text into the tvTicketDisplayId view.
     */
    @Override
    public void showDescription(String description) {
        ViewHelper.setText(tvTicketDisplayId, description);
    }

    @Override
    public void clearErrors() {
    }

    /**
     * The list is returned as the closed ids that the list screen reads under request code 1001;
     * the cast needs an ArrayList.
     */
    @Override
    public void showCreateAttachments(List attachmentFiles) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("EXTRA_KEY_CLOSED_TICKETS", (ArrayList) attachmentFiles);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void clearForm() {
        removePropertiesFragment();
    }

    @Override
    public void submitTicket() {
        pbProgress.setVisibility(View.GONE);
    }

    @Override
    public void onTicketSelected(Ticket2 selectedTicket) {
        presenter.selectTicket(selectedTicket);
    }

    @Override
    protected int getContainerId() {
        return 2131296800;
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    public void onConfirmed() {
        presenter.confirm();
    }

    @Override
    public void onBackPressed() {
        dismissPropertiesOrBack();
    }

    /**
     * The extras must be read before create(), which takes both values, and the presenter is
     * attached after the toolbar and progress bar are set.
     */
    @Override
    public void onMAMCreate(Bundle savedState) {
        super.onMAMCreate(savedState);
        setContentView(R.layout.activity_ticket_bulk_close_failed_properties);
        unbinder = ButterKnife.bind(this);

        restoreState(getIntent().getExtras());
        finishIfMissingData();

        TalneRoApp.getAppComponent(this)
                .getTicketComponent()
                .getBulkCloseFailedTicketPropertiesComponent()
                .create(failedTickets, selectedTicketDisplayId)
                .inject(this);

        setupToolbar();
        hideProgress();

        presenter.attachView(this);
    }

    @Override
    public void onMAMDestroy() {
        // Views are unbound before the presenter is detached, so the presenter stops calling into
        // this screen.
        unbinder.unbind();
        presenter.detachView();
        super.onMAMDestroy();
    }

    /**
     * Returns true only for the Up button, which follows the same path as Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                dismissPropertiesOrBack();
                break;
            default:
                retValue = false;
        }

        return retValue;
    }

    /**
     * Forwards every argument unchanged to showPropertiesFragment.
     */
    @Override
    public void createTicket(String subject,
                             Portal portal,
                             TicketType type,
                             ApprovalTypeOption approvalType,
                             String description,
                             List ccEmailCountries,
                             List attachments,
                             String tag,
                             boolean isMultiCountryEnabled,
                             boolean isCallingEnabled,
                             String callingSetting,
                             Long customDueDate) {

        showPropertiesFragment(
                subject,
                portal,
                type,
                approvalType,
                description,
                ccEmailCountries,
                attachments,
                tag,
                isMultiCountryEnabled,
                isCallingEnabled,
                callingSetting, customDueDate);
    }
}
