/*
 * Hosts the ticket form fragment for creating or editing a ticket and turns the fragment's
 * callbacks into an activity result. The static builders pack the ticket details into intent
 * extras and park the draft in the shared DraftHolder. onMAMCreate then binds the views, reads
 * those extras back through restoreState, sets the toolbar title and, on a fresh start, adds a
 * TicketCreateEditFragment into fl_root. Back presses and the toolbar home button both go to the
 * fragment first. When the screen finishes, onMAMDestroy clears the holder if it still holds the
 * draft this screen read.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import asset.Asset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;

import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.ticket.lib.data.model.Ticket2;

import localization.Localizer;

import ticketargs.TicketArgsParcelable;

import java.util.ArrayList;
import java.util.List;

import ticketcreate.TicketCreateEditFragment;

import ticketdraft.DraftHolder;
import ticketdraft.TicketDraft;

import approval.ApprovalTypeOption;

/**
 * The listener interface implemented here is how the hosted fragment reports a save, creation,
 * edit or cancel back to this screen.
 */
public class TicketCreateEditActivity extends BaseActivity implements TicketCreateEditFragment.TicketCreateEditListener {
    /**
     * Set by ButterKnife.bind in onMAMCreate and released in onMAMDestroy, so it is null before
     * creation.
     */
    private Unbinder unbinder;

    @BindView(R.id.vg_root)
    ViewGroup vgRoot;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The fields from here down are filled by restoreState from the launching intent's extras and
     * are read afterwards by setupToolbar and addFragment; a recreated screen reads them from the
     * same intent again.
     */
    private boolean editMode;
    private String displayId;
    private Portal portal;
    private TicketType ticketType;
    private ApprovalTypeOption ticketArgs;
    private String subject;
    private List tags;
    private TicketDraft pendingDraft;
    private Asset assetToAssociate;
    private String statusToBeUpdated;
    private boolean skipApiCall;
    private String approvalStatus;
    private List additionalActions;
    private String notificationAction;
    private Long workspaceId;
    private boolean conversationEmpty;

    /**
     * Edit mode passes only the approval-type option, plus the asset when the extras held one,
     * while create mode hands over every restored value, including the draft taken from
     * DraftHolder. The fragment is added to fl_root rather than replacing its content, so a second
     * call would stack two forms.
     */
    private void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment;
        if (editMode) {
            if (assetToAssociate != null) {
                fragment = TicketCreateEditFragment.newInstanceWithAsset(ticketArgs, assetToAssociate);
            } else {
                fragment = TicketCreateEditFragment.newInstance(ticketArgs);
            }
        } else {
            fragment = TicketCreateEditFragment.newInstanceWithDetails(
                    displayId,
                    portal,
                    ticketType,
                    ticketArgs,
                    subject,
                    tags,
                    pendingDraft,
                    statusToBeUpdated,
                    skipApiCall,
                    approvalStatus,
                    additionalActions,
                    notificationAction,
                    workspaceId,
                    conversationEmpty
                            );
        }

        FragmentTransaction fTransaction = fm.beginTransaction();
        fTransaction.add(R.id.fl_root, fragment);
        fTransaction.commit();
    }

    /**
     * Only create mode needs a draft, so a null or empty draft closes the screen only when
     * editMode is false. finish() does not end onMAMCreate, so the toolbar and fragment are still
     * set up before the screen goes away.
     */
    private void finishIfDraftEmpty() {
        if (!editMode && (pendingDraft == null || pendingDraft.isEmpty())) {
            finish();
        }
    }

    /**
     * Builds the intent that opens this screen. The draft lists are handed over
     * through {@link DraftHolder} instead of the intent extras.
     *
     * @param context to be used
     * @return Intent
     */
    public static Intent createIntentWithConversation(
            Context context,
            String parentDisplayId,
            Portal portal,
            TicketType ticketType,
            ApprovalTypeOption ticketArgs,
            String subject,
            List tags,
            List draftItems,
            String statusToBeUpdated,
            boolean skipApiCall,
            String approvalStatus,
            List additionalActions,
            String notificationAction,
            Long workspaceId,
            boolean isConversationEmpty
    ) {
        // Unlike createIntent, this builder stores the conversation-empty flag and puts draftItems
        // in the first TicketDraft argument rather than the second.
        Intent intent = new Intent(context, TicketCreateEditActivity.class);
        // restoreState takes editMode from this wrapper's isEditMode(); when the wrapper is absent
        // there, the screen falls back to edit mode.
        intent.putExtra("KEY_ARGS", new TicketArgsParcelable(ticketArgs, false));
        intent.putExtra("EXTRA_KEY_DISPLAY_ID", parentDisplayId);
        // portal must not be null here; its enum name is stored and turned back into the constant
        // by Portal.valueOf in restoreState.
        intent.putExtra("EXTRA_KEY_PORTAL", portal.name());
        intent.putExtra("EXTRA_KEY_TICKET_TYPE", ticketType);
        intent.putExtra("EXTRA_KEY_SUBJECT", subject);
        intent.putExtra("EXTRA_KEY_TICKET_WORKSPACE_ID", workspaceId);
        intent.putExtra("EXTRA_KEY_IS_CONVERSATION_EMPTY", isConversationEmpty);
        // The cast needs tags to be an ArrayList or null; any other List type throws
        // ClassCastException, and the same holds for additionalActions below.
        intent.putParcelableArrayListExtra("EXTRA_KEY_TAGS", (ArrayList<? extends Parcelable>) tags);
        TicketDraft ticketDraft = new TicketDraft(draftItems, null);
        // The holder keeps a single draft, so building a second intent before this screen finishes
        // replaces the first draft.
        DraftHolder.getInstance().setDraft(ticketDraft);
        intent.putExtra("EXTRA_KEY_STATUS_TO_BE_UPDATED", statusToBeUpdated);

        intent.putExtra("EXTRA_KEY_IS_GET_UPDATED_TICKET_PROPERTIES_WITHOUT_MAKING_API_CALL", skipApiCall);
        intent.putExtra("EXTRA_KEY_APPROVAL_STATUS", approvalStatus);
        intent.putParcelableArrayListExtra("EXTRA_KEY_ADDITIONAL_ACTIONS", (ArrayList<? extends Parcelable>) additionalActions);
        intent.putExtra("notificationAction", notificationAction);
        return intent;
    }

    /**
     * Builds the intent that opens this screen. The draft lists are handed over
     * through {@link DraftHolder} instead of the intent extras.
     *
     * @param context to be used
     * @return Intent
     */
    public static Intent createIntent(
            Context context,
            String parentDisplayId,
            Portal portal,
            TicketType ticketType,
            ApprovalTypeOption ticketArgs,
            String subject,
            List tags,
            List draftItems,
            String statusToBeUpdated,
            boolean skipApiCall,
            String approvalStatus,
            List additionalActions,
            String notificationAction,
            Long workspaceId) {

        // Writes the same extras as createIntentWithConversation except the conversation-empty
        // flag, which restoreState then reads as false.
        Intent intent = new Intent(context, TicketCreateEditActivity.class);
        intent.putExtra("KEY_ARGS", new TicketArgsParcelable(ticketArgs, false));
        intent.putExtra("EXTRA_KEY_DISPLAY_ID", parentDisplayId);
        intent.putExtra("EXTRA_KEY_PORTAL", portal.name());
        intent.putExtra("EXTRA_KEY_TICKET_TYPE", ticketType);
        intent.putExtra("EXTRA_KEY_SUBJECT", subject);
        intent.putParcelableArrayListExtra("EXTRA_KEY_TAGS", (ArrayList<? extends Parcelable>) tags);
        // Here draftItems go in the second TicketDraft argument; as in the other builder, any
        // draft already in the holder is replaced.
        TicketDraft ticketDraft = new TicketDraft(null, draftItems);
        DraftHolder.getInstance().setDraft(ticketDraft);
        intent.putExtra("EXTRA_KEY_STATUS_TO_BE_UPDATED", statusToBeUpdated);

        intent.putExtra("EXTRA_KEY_IS_GET_UPDATED_TICKET_PROPERTIES_WITHOUT_MAKING_API_CALL", skipApiCall);
        intent.putExtra("EXTRA_KEY_APPROVAL_STATUS", approvalStatus);
        intent.putParcelableArrayListExtra("EXTRA_KEY_ADDITIONAL_ACTIONS", (ArrayList<? extends Parcelable>) additionalActions);
        intent.putExtra("notificationAction", notificationAction);
        // A null workspaceId is stored as a null entry, which restoreState's getLong turns into 0,
        // the same value it gives for a missing key.
        intent.putExtra("EXTRA_KEY_TICKET_WORKSPACE_ID", workspaceId);

        return intent;
    }

    /**
     * onMAMCreate passes the launching intent's extras here, not the saved-state bundle. With no
     * extras at all, only editMode is set (to true) and every other field keeps its default,
     * including a null ticketArgs.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            TicketArgsParcelable ticketArgsParcelable = savedInstanceState.getParcelable("KEY_ARGS");
            // A missing args wrapper is treated as edit mode with no approval-type option.
            if (ticketArgsParcelable == null) {
                ticketArgsParcelable = new TicketArgsParcelable(null, true);
            }
            editMode = ticketArgsParcelable.isEditMode();
            displayId = savedInstanceState.getString("EXTRA_KEY_DISPLAY_ID");
            String name = savedInstanceState.getString("EXTRA_KEY_PORTAL", null);
            // Portal.valueOf throws IllegalArgumentException for a name that is not a constant of
            // the enum.
            portal = name != null ? Portal.valueOf(name) : null;
            ticketType = (TicketType) savedInstanceState.getSerializable("EXTRA_KEY_TICKET_TYPE");
            ticketArgs = ticketArgsParcelable.getApprovalTypeOption();
            subject = savedInstanceState.getString("EXTRA_KEY_SUBJECT");
            tags = savedInstanceState.getStringArrayList("EXTRA_KEY_TAGS");
            // The draft stays in the shared holder until this screen finishes, so a screen rebuilt
            // on a configuration change reads it again.
            pendingDraft = DraftHolder.getInstance().getDraft();
            statusToBeUpdated = savedInstanceState.getString("EXTRA_KEY_STATUS_TO_BE_UPDATED");
            skipApiCall = savedInstanceState.getBoolean("EXTRA_KEY_IS_GET_UPDATED_TICKET_PROPERTIES_WITHOUT_MAKING_API_CALL");
            approvalStatus = savedInstanceState.getString("EXTRA_KEY_APPROVAL_STATUS");
            additionalActions = savedInstanceState.getParcelableArrayList("EXTRA_KEY_ADDITIONAL_ACTIONS");
            // A missing list becomes an empty one, so a screen restored from extras gives the
            // fragment an empty list rather than null.
            additionalActions = additionalActions == null ? new ArrayList<>() : additionalActions;
            notificationAction = savedInstanceState.getString("notificationAction");
            assetToAssociate = savedInstanceState.getParcelable("key_asset_to_associate");
            // getLong returns 0 when the key is absent or maps to null, so workspaceId is not null
            // after this point.
            workspaceId = savedInstanceState.getLong("EXTRA_KEY_TICKET_WORKSPACE_ID");
            conversationEmpty = savedInstanceState.getBoolean("EXTRA_KEY_IS_CONVERSATION_EMPTY", false);
        } else {
            editMode = true;
        }
    }

    /**
     * Reads editMode and the display id (the form of an existing ticket edits it), so it must run
     * after restoreState.
     */
    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_nav_close);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The edit title is used when either condition holds. Example: createIntent with
            // parentDisplayId set and the args flag false still gets the edit title, because
            // displayId is not null.
            getSupportActionBar().setTitle(editMode || displayId != null ?
                    Localizer.instance.localize(getString(R.string.localization_key_edit_ticket)) :
                    Localizer.instance.localize(getString(R.string.localization_key_new_ticket))
                                          );
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The form fragment in fl_root decides what back means through handleBackPress; the default
     * back handling runs only when another fragment or none sits there.
     */
    private void dispatchBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_root);
        if (fragment != null && fragment instanceof TicketCreateEditFragment) {
            ((TicketCreateEditFragment) fragment).handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFieldPropertiesSaved(List ticketEditFieldProperties) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(
                "EXTRA_KEY_TICKET_EDIT_FIELD_PROPERTIES",
                (ArrayList<? extends Parcelable>) ticketEditFieldProperties
        );
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onTicketCreated() {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_IS_TICKET_CREATED_SUCCESSFULLY", true);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onTicketEdited(Ticket2 ticket) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_IS_TICKET_EDITED_SUCCESSFULLY", true);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected int getContentPadding() {
        return 0;
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    public void onCancelled() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        dispatchBackPressed();
    }

    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_create_edit);
        unbinder = ButterKnife.bind(this);
        restoreState(getIntent().getExtras());
        finishIfDraftEmpty();
        setupToolbar();
        // On recreation the fragment manager restores the existing form, so adding another here
        // would put two forms in fl_root.
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    @Override
    public void onMAMDestroy() {
        unbinder.unbind();
        // The identity check leaves a newer draft alone when a later builder call has already
        // replaced this one, and skipping the clear when not finishing keeps the draft for the
        // rebuilt screen.
        if (isFinishing() && DraftHolder.getInstance().getDraft() == pendingDraft) {
            DraftHolder.getInstance().setDraft(null);
        }
        super.onMAMDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled; it goes through the same path as the back button, and
        // every other item returns false without reaching the superclass.
        boolean returnValue = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                dispatchBackPressed();
                returnValue = true;
                break;
        }

        return returnValue;
    }
}
