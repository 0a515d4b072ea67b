/*
 * Shows one ticket's overview inside a host activity and acts as the page view that an injected
 * presenter drives. onCreate reads the ticket ids and flags from the arguments and uses them to
 * build the injection component. onCreateView binds the views and attaches the presenter, and
 * onActivityCreated starts the first load. The presenter then calls back through the page-view
 * methods. Those calls render into a conversation adapter, open dialogs and bottom sheets, forward
 * to the host's OverviewListener, or start activities whose request codes are routed back in
 * onActivityResult. Event-bus subscriptions and a download-complete receiver are active only
 * between onStart and onStop.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment;

import actionerror.TicketActionException;

import approvalevent.ApprovalInformationEvent;

import com.talnero.helpdesk.R;
import option.ApprovalTypeOption;

import attachment.ConversationAttachment;

import baseui.BaseFragment;

import bottomsheet.ApprovalBottomSheet;

import screenmodels.Module;
import common.OptionItem;

import conversation.ConversationRenderer;

import download.DownloadUtils;

import event.ConversationAttachmentClickedEvent;
import event.ConversationShowActionsClickedEvent;
import event.ExpiredAttachmentClickedEvent;
import event.SummaryShowActionsClickedEvent;
import event.TicketDetailConversationEvent;

import field.FormField;

import htmltext.HtmlFormatter;

import logging.Logger;

import presenter.TicketDetailPresenter;

import quickaction.QuickAction2;

import requesteditem.RequestedItemDetail;

import resultcontract.TicketActionContract;

import scenario.ScenarioAutomationArgs;

import servicecatalog.ServiceCatalogRequestParams;

import share.ShareHelper;

import app.widget.SnackbarBuilder;

import textutil.TextUtil;

import ticketaction.TicketActionInput;

import model.CategoryItem;
import model.CustomerInfo;
import duedate.PredefinedDueDate;
import model.OcsDetails;
import model.RequestedItem;
import model.RequesterInfo;
import model.TicketCardItem;
import model.TicketDetailState;
import model.TicketSummary2;

import app.ticket.detail.AgentTicketDetailPresenter;
import app.ticket.ui.TicketDetailPageView;

import workspace.MoveWorkspaceArgs;
import workspace.MoveWorkspaceResult;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import vendor.userpermission.RequestUserPermissionActivity;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.ticket.model.Ticket;
import com.talnero.helpdesk.domain.ticket.model.TicketDetailResponse;
import com.talnero.helpdesk.presentation.approval.util.ApprovalInfo;
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateEditActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketMergeActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketWatcherActivity;
import com.talnero.helpdesk.ui.user.ticket.adapter.TicketConversationAdapter;
import com.talnero.helpdesk.ui.user.timeentry.activity.TimeLogsActivity;
import com.talnero.helpdesk.v2.ui.ticket.response.view.activity.TicketResponse2Activity;
import com.talnero.helpdesk.v2.ui.ticket.scenario.view.activity.TicketScenarioAutomationActivity;
import com.google.android.material.color.MaterialColors;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

import talnero.features.ticket.data.model.detail.TicketDetailsAgent;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.business.domain.usecase.GetWebViewResourceResponseUseCase;
import talnero.libraries.common.ui.view.moveworkspace.view.activity.MoveWorkspaceActivity;
import talnero.libraries.user.data.model.user.User;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays three roles: the presenter's page view, the listener for the requested-item detail sheet,
 * and the conversation adapter's listener, so callbacks arrive here from all three.
 */
public class TicketDetailOverviewFragment extends BaseFragment implements TicketDetailPageView, TicketRequestedItemDetailFragment.ItemDetailListener, TicketConversationAdapter.Listener {

    /**
     * These views are bound by ButterKnife in onCreateView and released in onDestroyView, so they
     * can be used only between those two calls.
     */
    @BindView(com.talnero.helpdesk.R.id.ticket_detail_root)
    ViewGroup vgRoot;

    @BindView(com.talnero.helpdesk.R.id.ticket_detail_list)
    RecyclerView rvTicketDetail;

    @BindView(com.talnero.helpdesk.R.id.ticket_detail_content)
    ViewGroup vgContentContainer;

    /**
     * Hidden during setup, shown by closeAgentDetail and hidden again by hideTicketCard.
     */
    @BindView(com.talnero.helpdesk.R.id.ticket_detail_progress)
    ViewGroup vgProgressContainer;

    /**
     * Only its user type is used, and it is passed to each new conversation adapter.
     */
    @Inject
    User user;

    /**
     * Injected in onCreate; attachView and detachView limit it to calling back while the views
     * exist.
     */
    @Inject
    TicketDetailPresenter presenter;

    @Inject
    ConversationRenderer conversationRenderer;

    @Inject
    GetWebViewResourceResponseUseCase webResourceUseCase;

    @Inject
    EventBus eventBus;

    private Unbinder unbinder;

    /**
     * Starts from the arguments and is overwritten later by setFieldVisible.
     */
    private boolean isTicketReadOnly;

    /**
     * Null until the first summary is rendered; each renderTicketDetail call replaces it with a
     * fresh adapter.
     */
    private TicketConversationAdapter conversationAdapter;

    /**
     * The last attachment clicked; a new click replaces it, and it stays set after a download, so
     * a later permission grant downloads it again.
     */
    private ConversationAttachment pendingAction;

    /**
     * Cached by updateSummary so showTimeline can apply it to a newly created adapter, and indexed
     * by onRequestedItemClicked.
     */
    private List<RequestedItem> requestedItems;

    private String ticketDisplayId;

    private String ticketSessionId;

    /**
     * The last summary passed to onTicketDetailLoaded; launchDownload and onCustomerShown read it.
     */
    private TicketSummary2 ticketDetailData;

    private boolean loadAsRequester;

    private String publicTicketId;

    private boolean isPublicTicket;

    private String notificationAction;

    /**
     * The host activity, checked and set in onAttach; many view callbacks forward to it without a
     * null check.
     */
    private OverviewListener listener;

    /**
     * Registered during field initialisation because the Activity Result API requires registration
     * before the fragment is created; a granted result reloads the detail through
     * onPermissionRequestResult.
     */
    private final ActivityResultLauncher<TicketActionInput> permissionLauncher = registerForActivityResult(new TicketActionContract(), this::onPermissionRequestResult);

    /**
     * Callbacks the host activity must implement; onAttach rejects a host that does not.
     */
    public interface OverviewListener {
        void showAddNote();

        void showNoteError(String message);

        void showConversation();

        void showReplyForm();

        void onDetailLoaded(TicketSummary2 summary);

        void onTicketStateChanged();

        void showOptions(List items);

        void closeDetail();

        void onTaskPrepared(String ticketDisplayId, List tasks, boolean isBulk, boolean startMinimized);

        void showDueDate(String dueDate);

        void showCategory(CategoryItem categoryItem);

        void onTicketBound(TicketSummary2 ticketData, String notificationAction);

        void hideDetailLoading();

        void hideLoading();

        void showAttachments(List attachments);

        void onTicketReloaded();

        void onTicketUpdated(String ticketId, boolean readOnly);

        void hideFields();
    }

    /**
     * Passed to the adapter as its web-resource hook, so every request from the conversation's web
     * content goes through the presenter.
     */
    private WebResourceResponse interceptRequest(WebResourceRequest request) {
        return presenter.getWebResourceResponse(request);
    }

    @Override
    protected int getLayoutResId() {
        return 2131296800;
    }

    /**
     * Keys must match those read in restoreArguments; loadAsRequester is unboxed by putBoolean, so
     * a null value throws a NullPointerException here.
     */
    protected void putArguments(String ticketDisplayId, String ticketSessionId, boolean isTicketReadOnly, boolean isPublicTicket, String publicTicketId, String notificationAction, Boolean loadAsRequester) {
        Bundle args = new Bundle();
        args.putString("EXTRA_KEY_TICKET_DISPLAY_ID", ticketDisplayId);
        args.putString("EXTRA_KEY_TICKET_SESSION_ID", ticketSessionId);
        args.putBoolean("EXTRA_KEY_IS_TICKET_READ_ONLY", isTicketReadOnly);
        args.putBoolean("EXTRA_KEY_IS_PUBLIC_TICKET", isPublicTicket);
        args.putString("EXTRA_KEY_PUBLIC_TICKET_ID", publicTicketId);
        args.putString("notificationAction", notificationAction);
        args.putBoolean("EXTRA_KEY_LOAD_AS_REQUESTER", loadAsRequester);
        setArguments(args);
    }

    /**
     * A null bundle leaves the strings null and the flags false, and finishIfInvalid then treats
     * the fragment as invalid.
     */
    private void restoreArguments(Bundle arguments) {
        if (arguments != null) {
            ticketDisplayId = arguments.getString("EXTRA_KEY_TICKET_DISPLAY_ID");
            ticketSessionId = arguments.getString("EXTRA_KEY_TICKET_SESSION_ID");
            isTicketReadOnly = arguments.getBoolean("EXTRA_KEY_IS_TICKET_READ_ONLY");
            isPublicTicket = arguments.getBoolean("EXTRA_KEY_IS_PUBLIC_TICKET");
            loadAsRequester = arguments.getBoolean("EXTRA_KEY_LOAD_AS_REQUESTER");
            publicTicketId = arguments.getString("EXTRA_KEY_PUBLIC_TICKET_ID");
            notificationAction = arguments.getString("notificationAction");
        }
    }

    /**
     * Views initializations
     */
    private void setupRecyclerView() {
        // Both containers start hidden; renderTicketDetail makes the content visible once a
        // summary arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvTicketDetail.setLayoutManager(linearLayoutManager);
        rvTicketDetail.setItemAnimator(new DefaultItemAnimator());
        rvTicketDetail.setItemViewCacheSize(10);
        vgContentContainer.setVisibility(View.GONE);
        vgProgressContainer.setVisibility(View.GONE);
    }

    /**
     * A private ticket needs a display id and a public ticket needs a public id, and both need a
     * non-empty session id. For example, a public ticket with a null publicTicketId finishes the
     * activity. finish() only requests closing, so onCreate still goes on to inject.
     */
    private void finishIfInvalid() {
        if ((!isPublicTicket && ticketDisplayId == null) || (isPublicTicket && publicTicketId == null) || (TextUtil.isNullOrEmpty(ticketSessionId))) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * A non-empty notification action is handed to the presenter in place of a plain load; null or
     * empty falls back to loadTicketDetail.
     */
    private void handleNotificationAction(String notificationAction) {
        if (!TextUtils.isEmpty(notificationAction)) {
            presenter.onNotificationAction(notificationAction);
        } else {
            presenter.loadTicketDetail();
        }
    }

    /**
     * Has no thread mode, so EventBus delivers it on the posting thread.
     */
    @Subscribe
    public void onTicketConversationExpiredAttachmentClicked(@NonNull ExpiredAttachmentClickedEvent event) {
        showSnackbar(getString(R.string.tdetail_attachment_expired));
    }

    /**
     * Positive button of the requester-change dialog built in showRequesterDialog.
     */
    private void onRequesterConfirmed(View view) {
        lk.a_2.e(view);
        presenter.onRequesterChangeConfirmed();
    }

    /**
     * On Android 11 (API 30) and above, the pending download runs at once without asking for
     * WRITE_EXTERNAL_STORAGE. Below that, a permission activity is started with code 1001, and
     * onPermissionResult handles its answer.
     */
    private void requestStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            runPendingAction();
        } else {
            startActivityForResult(RequestUserPermissionActivity.createIntent(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE"), 1001);
        }
    }

    /**
     * Selection callback of the option chooser opened by showOptionChooser; it carries along the
     * card the options came from.
     */
    private void onOptionSelected(TicketCardItem ticketCardItem, OptionItem optionItem) {
        presenter.onOptionSelected(ticketCardItem, optionItem);
    }

    /**
     * Selection callback of the chooser opened by showCustomFieldChooser.
     */
    private void onCustomFieldSelected(RequesterInfo requesterInfo, OptionItem optionItem) {
        presenter.onRequesterOptionSelected(requesterInfo, optionItem);
    }

    /**
     * Selection callback of the due-date sheet opened by showDueByDialog.
     */
    private void onDueDateSelected(PredefinedDueDate.Option type, ZonedDateTime zonedDateTime) {
        presenter.onDueDateSelected(type, zonedDateTime);
    }

    /**
     * Positive button of the close confirmation built in showCloseConfirm.
     */
    private void onCloseClicked(View view) {
        lk.a_2.e(view);
        presenter.onCloseConfirmed();
    }

    /**
     * Delivered on the main thread; an event without requester info is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketSummaryShowActionsClickedEvent(@NonNull SummaryShowActionsClickedEvent event) {
        RequesterInfo requesterInfo = event.getRequesterInfo();
        if (requesterInfo != null) {
            onSummaryActionsClicked(requesterInfo);
        }
    }

    private void onSummaryActionsClicked(RequesterInfo requesterInfo) {
        presenter.onSummaryActionsClicked(requesterInfo);
    }

    /**
     * Delivered on the main thread; an event without a ticket card is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketConversationShowActionsClickedEvent(@NonNull ConversationShowActionsClickedEvent event) {
        TicketCardItem ticketCardItem = event.getTicketCard();
        if (ticketCardItem != null) {
            onShowActionsClicked(ticketCardItem);
        }
    }

    private void onShowActionsClicked(TicketCardItem ticketCardItem) {
        presenter.onShowActionsClicked(ticketCardItem);
    }

    /**
     * An attachment click starts the chain setPendingAction, then requestStorage, then
     * runPendingAction or the permission request; an event without an attachment is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketConversationAttachmentClickedEvent(@NonNull ConversationAttachmentClickedEvent event) {
        ConversationAttachment attachment = event.getAttachment();
        if (attachment != null) {
            setPendingAction(attachment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void populateModuleApprovalInformationEvent(@NonNull ApprovalInformationEvent event) {
        ApprovalInfo approvalInfo = event.getApprovalInfo();
        onApprovalInfoReceived(approvalInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketDetailConversationEvents(TicketDetailConversationEvent event) {
        // Always fails with a NullPointerException
        throw null;
    }

    /** The ticket as an agent's page last loaded it; null before that and on a requester's page, which has no tasks. */
    public TicketDetailState getAgentDetailState() {
        return presenter instanceof AgentTicketDetailPresenter ? presenter.getDetailState() : null;
    }

    /**
     * Only TicketActionException is caught and logged with its stack; any other exception still
     * reaches the caller.
     */
    public void runActionSafely(QuickAction2.SlaStatusItem actionItem) {
        try {
            presenter.runAction(actionItem);
        } catch (TicketActionException e) {
            Logger.logException("TicketDetailOverview", e);
        }
    }

    /**
     * Positive button of the plain action dialog; a TicketActionException is logged by its message
     * only.
     */
    private void onActionClicked(QuickAction2.SlaStatusItem actionItem, View view) {
        lk.a_2.e(view);
        try {
            presenter.onActionConfirmed(actionItem);
        } catch (TicketActionException e) {
            Logger.log("TicketDetailOverview", e.getMessage());
        }
    }

    /**
     * Reached from the coloured DELETE_FOREVER dialog and confirmed through the same presenter
     * call as any other action.
     */
    private void onDeleteForeverClicked(QuickAction2.SlaStatusItem actionItem, View view) {
        lk.a_2.e(view);
        try {
            presenter.onActionConfirmed(actionItem);
        } catch (TicketActionException e) {
            Logger.log("TicketDetailOverview", e.getMessage());
        }
    }

    /**
     * Lets the host ask the presenter to reload the summary section.
     */
    public void refreshSummary() {
        presenter.refreshSummary();
    }

    /**
     * Positive button of the approval confirmation built in showApprovalConfirm.
     */
    private void onApprovalClicked(TicketCardItem ticketCardItem, View view) {
        lk.a_2.e(view);
        presenter.onApprovalConfirmed(ticketCardItem);
    }

    private void onApprovalInfoReceived(ApprovalInfo approvalInfo) {
    }

    /**
     * The attachment must be stored before requestStorage runs, because on newer platforms
     * runPendingAction reads it immediately.
     */
    private void setPendingAction(ConversationAttachment pendingAction) {
        this.pendingAction = pendingAction;
        requestStorage();
    }

    /**
     * Shown when the permission activity reports a denial; its action opens the app's system
     * settings.
     */
    private void showPermissionRationale() {
        new SnackbarBuilder(vgRoot, getString(R.string.tdetail_storage_rationale))
                .setAction(
                        getString(R.string.tdetail_settings).toUpperCase(),
                        this::openAppSettings
                )
                .build().show();
    }

    /**
     * This method and the other public send methods below are entry points for the host; each
     * forwards unchanged to the presenter.
     */
    public void sendTicketUpdate(String propName, String propValue, String propId) {
        presenter.updateTicketProperty(propName, propValue, propId);
    }

    public void sendSelectionAction(OptionItem item, CategoryItem action) {
        presenter.onSelectionAction(item, action);
    }

    public void sendActionToPresenter(CategoryItem actionItem) {
        presenter.onCategorySelected(actionItem);
    }

    /**
     * Goes through runActionSafely, so a TicketActionException from the properties action is
     * logged and not thrown.
     */
    public void onPropertiesRequested() {
        runActionSafely(QuickAction2.SlaStatusItem.TICKET_PROPERTIES);
    }

    @Override
    public void onRefreshRequested() {
        presenter.onRefreshRequested();
    }

    public void sendTicketAction(CategoryItem action) {
        presenter.onTicketAction(action);
    }

    public void sendWatcherAction(OptionItem item, CategoryItem action) {
        presenter.onWatcherAction(item, action);
    }

    private void openAppSettings() {
        DownloadUtils.openAppSettings(getContext());
    }

    /**
     * Does nothing until an attachment has been clicked.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            presenter.downloadAttachment(pendingAction);
        }
    }

    /**
     * Runs after onCreateView has attached the presenter, so the first load can call back into
     * bound views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleNotificationAction(notificationAction);
    }

    /**
     * A host that does not implement OverviewListener causes a ClassCastException here, so every
     * later listener call can assume a host is present.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OverviewListener) {
            listener = (OverviewListener) activity;
        } else {
            throw new ClassCastException("Activity must implement TicketDetailOverviewFragmentListener & TicketLandingDetailComponentProvider.");
        }
    }

    /**
     * Arguments must be restored first because the component factory below takes the ids and flags
     * they supply.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreArguments(getArguments());
        finishIfInvalid();
        // The detail component is looked up by session id and display id, so the presenter
        // injected here is tied to that pair.
        TalneRoApp.getAppComponent(requireContext())
                .getTicketDetailComponent(ticketSessionId, ticketDisplayId)
                .overviewComponentFactory()
                .create(
                        ticketSessionId,
                        ticketDisplayId,
                        isTicketReadOnly,
                        isPublicTicket,
                        publicTicketId,
                        loadAsRequester
                ).inject(this);
    }

    /**
     * The presenter is attached only after binding and setup, so callbacks from it find views
     * ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_detail_overview, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        presenter.attachView(this);
        return view;
    }

    /**
     * Unbinding and detaching together ensure no presenter callback reaches the views once they
     * are released.
     */
    @Override
    public void onDestroyView() {
        unbinder.unbind();
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    public void showDetailLoading() {
    }

    /**
     * Forwards to the host; showDetailLoading has no matching action here.
     */
    @Override
    public void hideDetailLoading() {
        listener.hideDetailLoading();
    }

    /**
     * Acts only for a service request that has requested items, and only once an adapter exists.
     * For example, an incident summary or a call before the first render leaves requestedItems
     * unchanged.
     */
    @Override
    public void updateSummary(TicketSummary2 ticketSummary2) {
        if (conversationAdapter != null && ticketSummary2.isServiceRequest() && ticketSummary2.hasRequestedItems()) {
            requestedItems = ticketSummary2.getRequestedItems();
            if (requestedItems != null) {
                conversationAdapter.setRequestedItems(ticketSummary2.getRequestedItems());
                conversationAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showDetailError(String title, String message) {
        DownloadUtils.downloadFile(getContext(), title, message);
    }

    /**
     * Sets the footer to NONE, so neither actions nor a loading footer is shown.
     */
    @Override
    public void showEmptyDetail() {
        conversationAdapter.setFooterState(TicketConversationAdapter.FooterState.NONE);
    }

    /**
     * Opens the workspace-move screen with code 1013; onWorkspaceMoveResult passes its result to
     * the presenter.
     */
    @Override
    public void showAuthor(MoveWorkspaceArgs author) {
        Intent createIntent = MoveWorkspaceActivity.Companion.createIntent(getContext(), author);
        startActivityForResult(createIntent, 1013);
    }

    /**
     * Opens the watcher screen with code 1014; a successful update reloads the detail.
     */
    @Override
    public void showEditField(String id, List watcherList) {
        startActivityForResult(TicketWatcherActivity.createIntent(getContext(), id, watcherList), 1014);
    }

    @Override
    public void showAddNote() {
        listener.showAddNote();
    }

    /**
     * Dismisses the progress dialog opened by showSavingProgress.
     */
    @Override
    public void hideAddNote() {
        hideProgressDialog();
    }

    @Override
    public void showNoteError(String error) {
        listener.showNoteError(error);
    }

    /**
     * Opens a new detail screen and finishes the current host, so Back does not return here.
     */
    @Override
    public void showDescriptionText(String description) {
        Intent intent = TicketDetailActivity.createDetailIntent(requireContext(), description);
        startActivity(intent);
        requireActivity().finish();
    }

    /**
     * An information dialog with only an OK button and no click handler.
     */
    @Override
    public void showStatusText(String statusText) {
        showAlertDialog(
                getString(R.string.tdetail_status),
                statusText,
                getString(R.string.tdetail_ok),
                null,
                null,
                null,
                true
        );
    }

    /**
     * Like showDescriptionText, this replaces the current host with a detail screen for the given
     * id.
     */
    @Override
    public void showAssignee(String assigneeDisplayId) {
        Intent intent = TicketDetailActivity.createIntent(requireContext(), assigneeDisplayId, null);
        startActivity(intent);
        requireActivity().finish();
    }

    /**
     * Starts a fresh task with the home screen under a new detail screen, so Back from that detail
     * lands on home; the flags on the home intent clear the existing task.
     */
    @Override
    public void showTag(String tagDisplayId) {
        TaskStackBuilder builder = TaskStackBuilder.create(requireContext());
        Intent homeActivity = HomeActivity.createIntent(requireContext());
        homeActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        builder.addParentStack(HomeActivity.class);
        builder.addNextIntent(homeActivity);
        Intent intent = TicketDetailActivity.createIntent(requireContext(), tagDisplayId, null);
        builder.addNextIntent(intent);
        builder.startActivities();
    }

    @Override
    public void showDueDate(String dueDate) {
        listener.showDueDate(dueDate);
    }

    @Override
    public void showConversation() {
        listener.showConversation();
    }

    @Override
    public void showActions() {
        // Shows the adapter's actions; hideActions below puts the footer back into LOADING.
        conversationAdapter.showActions();
    }

    @Override
    public void hideActions() {
        conversationAdapter.setFooterState(TicketConversationAdapter.FooterState.LOADING);
    }

    @Override
    public void showTicketMessage(String message, String linkUrl) {
        // Opens the system share flow with the link and message; the message is also used as the
        // share subject.
        ShareHelper.INSTANCE.share(getActivity(), linkUrl, message, getString(R.string.tdetail_share_ticket), message);
    }

    @Override
    public void showReplyForm() {
        listener.showReplyForm();
    }

    /**
     * Opens the custom-field chooser, which requires the requester info to be a
     * RequesterInfo.Selectable.
     */
    @Override
    public void showUpdateRequester(RequesterInfo requesterInfo) {
        showCustomFieldChooser(requesterInfo);
    }

    @Override
    public void showTicketSubject(String subject) {
        // Opens time logs for the tickets module with the given text.
        startActivity(TimeLogsActivity.createIntent(getContext(), Module.TICKETS, subject));
    }

    @Override
    public void showTitle(String title) {
        Toast.makeText(requireContext(), title, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeDetail() {
        listener.closeDetail();
    }

    /**
     * Opens the option chooser for this card; showOptionChooser explains the search threshold.
     */
    @Override
    public void showTicketCard(TicketCardItem ticketCardItem) {
        showOptionChooser(ticketCardItem);
    }

    /**
     * Asks for confirmation before the presenter applies the approval for this card.
     */
    @Override
    public void updateTicketCard(TicketCardItem ticketCardItem) {
        showApprovalConfirm(ticketCardItem);
    }

    @Override
    public void hideTicketCard() {
        // Hides both the host's loading state and this fragment's progress container.
        listener.hideLoading();
        vgProgressContainer.setVisibility(View.GONE);
    }

    @Override
    public void showTicketDetail(TicketDetailResponse ticketDetailResponse, ApprovalTypeOption approvalTypeOption, String categoryGroupId, List watchers, Long responseId) {
        // The edit screen is opened with code 1003. Its result goes to onTicketEditedResult, which
        // tells the presenter whether the ticket changed.
        Ticket ticketData = ticketDetailResponse.getHelpdeskTicket();

        Intent createIntent = TicketCreateEditActivity.createIntent(
                requireContext(),
                ticketData.getDisplayId(),
                ticketDetailResponse.getTicketPortal(),
                ticketData.getTicketType(),
                approvalTypeOption,
                ticketData.getSubject(),
                ticketData.getTags(),
                ticketDetailResponse.getTicketFormFields(),
                categoryGroupId,
                false,
                ticketData.getApprovalStatus(),
                watchers,
                notificationAction,
                responseId
        );
        startActivityForResult(createIntent, 1003);
    }

    @Override
    public void showOptions(List items) {
        listener.showOptions(items);
    }

    /**
     * Routes through showActionDialog, which gives DELETE_FOREVER its own coloured confirmation.
     */
    @Override
    public void showSlaStatus(QuickAction2.SlaStatusItem actionItem, String title, String description, int okActionRes, int cancelActionRes) {
        showActionDialog(actionItem, title, description, okActionRes, cancelActionRes);

    }

    @Override
    public void showAttachments(List attachments) {
        listener.showAttachments(attachments);
    }

    @Override
    public void showAttachment(RequestedItemDetail attachmentItem) {
        // Any sheet already open under the same tag is removed in the same transaction, so only
        // one requested-item sheet exists at a time.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("FRAGMENT_TAG_REQUESTED_ITEMS_DETAIL_HOLDER");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // This fragment is passed in as the ItemDetailListener, so the sheet's refresh callbacks
        // come back to onOptionsUpdated, onDataRefreshed and onAttachmentsRefreshed.
        TicketRequestedItemDetailFragment detailFragment = TicketRequestedItemDetailFragment.Factory.create(attachmentItem, this);
        ApprovalBottomSheet approvalBottomSheet = ApprovalBottomSheet.newInstance(detailFragment);
        detailFragment.setDialog(approvalBottomSheet);
        approvalBottomSheet.show(transaction, "FRAGMENT_TAG_REQUESTED_ITEMS_DETAIL_HOLDER");
    }

    @Override
    public void showCustomer(CustomerInfo customerInfo) {
        onCustomerShown(customerInfo);
    }

    /**
     * Prefers the display id of the loaded summary and falls back to the argument id before any
     * summary has loaded.
     */
    private void onCustomerShown(CustomerInfo customerInfo) {
        TicketSummary2 summary = ticketDetailData;
        String displayId = summary != null ? summary.getDisplayId() : ticketDisplayId;
        listener.onTaskPrepared(displayId, customerInfo.getItems(), customerInfo.isBulk(), customerInfo.isStartMinimized());
    }

    @Override
    public void showCategory(CategoryItem categoryItem) {
        listener.showCategory(categoryItem);
    }

    @Override
    public void showRequesterInfo(RequesterInfo requester) {
        conversationAdapter.setRequesterInfo(requester);
    }

    /**
     * The cached requested items are reapplied because renderTicketDetail may have replaced the
     * adapter since updateSummary ran; the total count is set before the items.
     */
    @Override
    public void showTimeline(List data, int totalTimelineCount) {
        if (conversationAdapter != null) {
            if (requestedItems != null) {
                conversationAdapter.setRequestedItems(requestedItems);
            }
            conversationAdapter.setTotalTimelineCount(totalTimelineCount);
            conversationAdapter.setTimelineItems(data);
        }
    }

    @Override
    public void onTicketReloaded() {
        listener.onTicketReloaded();
    }

    @Override
    public void onTicketStateChanged() {
        listener.onTicketStateChanged();
    }

    @Override
    public void refreshDetail() {
        // Assumes a summary has already been rendered, because the adapter is used without a null
        // check.
        conversationAdapter.refresh();
    }

    @Override
    public void showFormField(FormField formFieldItem) {
        // Opens the response screen with code 1012; an OK result reloads the whole detail.
        startActivityForResult(TicketResponse2Activity.Companion.createIntent(requireContext(), formFieldItem), 1012);
    }

    @Override
    public void showElapsed(long taskId) {
        // Passes the task id to the same completion handler the download receiver uses.
        DownloadUtils.onDownloadComplete(getContext(), taskId);
    }

    @Override
    public void closeAgentDetail() {
        // Shows the progress container; hideTicketCard hides it again.
        vgProgressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOcsDetails(OcsDetails details) {
        OcsBanner.show(this, details);
    }

    @Override
    public void showAgentDetail(TicketDetailsAgent ticket, List ticketFormFields, ApprovalTypeOption approvalType, String categoryGroupId, List watchers, Long ticketId, boolean watcherEnabled) {
        // The approval status is sent as the string form of its numeric value, or as null when the
        // ticket has none.
        String statusString;
        if (ticket.getApprovalStatus() != null) {
            statusString = String.valueOf(ticket.getApprovalStatus().getValue());
        } else {
            statusString = null;
        }
        // Same edit flow as showTicketDetail with code 1003, but the portal is fixed to the agent
        // portal and the watcher flag is passed through.
        Intent createIntent = TicketCreateEditActivity.createIntentWithConversation(
                requireContext(),
                String.valueOf(ticket.getDisplayId()),
                Portal.AGENT_PORTAL,
                ticket.getType(),
                approvalType,
                ticket.getSubject(),
                ticket.getTags(),
                ticketFormFields,
                categoryGroupId,
                false,
                statusString,
                watchers,
                notificationAction,
                ticketId,
                watcherEnabled
        );
        startActivityForResult(createIntent, 1003);
    }

    @Override
    public void onOptionsUpdated(TicketCardItem ticketCardItem) {
        // This method and the next two are callbacks from the requested-item sheet and the
        // adapter, forwarded unchanged to the presenter.
        presenter.onOptionsUpdated(ticketCardItem);
    }

    @Override
    public void onDataRefreshed() {
        presenter.onDataRefreshed();
    }

    @Override
    public void onAttachmentsRefreshed() {
        presenter.onAttachmentsRefreshed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code started from this fragment maps to one handler; 1011 is accepted and
        // ignored, and unknown codes go to the superclass.
        switch (requestCode) {
            case 1001 -> onPermissionResult(resultCode, data);
            case 1002 -> onScenarioExecutedResult(resultCode, data);
            case 1003 -> onTicketEditedResult(resultCode, data);
            case 1004 -> onMergeResult(resultCode, data);
            case 1012 -> onRefreshResult(resultCode);
            case 1014 -> onWatcherResult(resultCode, data);
            case 1013 -> onWorkspaceMoveResult(resultCode, data);
            case 1010 -> onCisUpdatedResult(resultCode, data);
            case 1009 -> onTaskUpdatedResult(resultCode, data);
            case 1008 -> onRelatedTicketsResult(resultCode, data);
            case 1011 -> onUnusedResult(requestCode, data);
            default -> super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A cancelled result or missing data does nothing and leaves the pending attachment in place;
     * otherwise the granted flag decides between downloading and showing the rationale.
     */
    private void onPermissionResult(int resultCode, Intent data) {
        if (
                resultCode == Activity.RESULT_OK && data != null
        ) {
            boolean isPermissionGranted = data.getBooleanExtra("IS_PERMISSION_GRANTED", false);
            if (isPermissionGranted) {
                runPendingAction();
            } else {
                showPermissionRationale();
            }
        }
    }

    /**
     * The presenter is told only when the result is OK with data; the flag defaults to false if
     * the extra is absent.
     */
    private void onScenarioExecutedResult(int resultCode, Intent data) {
        if (
                resultCode == Activity.RESULT_OK
                        && data != null
        ) {
            boolean ticketUpdated = data.getBooleanExtra(
                    "EXTRA_KEY_IS_SCENARIO_EXECUTED_SUCCESSFULLY",
                    false
            );
            presenter.onScenarioExecuted(ticketUpdated);
        }
    }

    /**
     * Same pattern for the edit screen: OK with data, and the flag defaults to false.
     */
    private void onTicketEditedResult(int resultCode, Intent data) {
        if (
                resultCode == Activity.RESULT_OK
                        && data != null
        ) {
            boolean ticketEdited = data.getBooleanExtra("EXTRA_KEY_IS_TICKET_EDITED_SUCCESSFULLY", false);
            presenter.onTicketEdited(ticketEdited);
        }
    }

    /**
     * Result of the merge screen opened by showFields with code 1004.
     */
    private void onMergeResult(int resultCode, Intent data) {
        if (
                resultCode == Activity.RESULT_OK
                        && data != null
        ) {
            boolean ticketsMerged = data.getBooleanExtra("EXTRA_KEY_IS_TICKETS_MERGED_SUCCESSFULLY", false);
            presenter.onTicketsMerged(ticketsMerged);
        }
    }

    /**
     * Ignores the returned data; any OK result triggers a full reload.
     */
    private void onRefreshResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            presenter.loadTicketDetail();
        }
    }

    /**
     * Reloads only when the result is OK and the screen reports that the watchers changed.
     */
    private void onWatcherResult(int resultCode, Intent data) {
        if (
                resultCode == Activity.RESULT_OK
                        && data.getBooleanExtra("EXTRA_KEY_IS_WATCHER_UPDATED_SUCCESSFULLY", false)
        ) {
            presenter.loadTicketDetail();
        }
    }

    /**
     * The parcelable result is passed on even if the extra is missing, in which case it is null.
     */
    private void onWorkspaceMoveResult(int resultCode, Intent data) {
        if (
                resultCode == Activity.RESULT_OK
                        && data != null
        ) {
            MoveWorkspaceResult workspaceResult = data.getParcelableExtra("KEY_RESULT");
            presenter.onWorkspaceMoved(workspaceResult);
        }
    }

    /**
     * The flag defaults to false when the extra is missing, so the presenter is still notified on
     * an OK result.
     */
    private void onCisUpdatedResult(int resultCode, Intent data) {
        if (
                resultCode == Activity.RESULT_OK
                        && data != null
        ) {
            boolean isCisUpdated = data.getBooleanExtra("EXTRA_KEY_IS_CIS_UPDATED", false);
            presenter.onCisUpdated(isCisUpdated);
        }
    }

    /**
     * Same pattern for task updates: an OK result with data always notifies the presenter.
     */
    private void onTaskUpdatedResult(int resultCode, Intent data) {
        if (
                resultCode == Activity.RESULT_OK
                        && data != null
        ) {
            boolean taskUpdated = data.getBooleanExtra("EXTRA_KEY_IS_TASK_UPDATED", false);
            presenter.onTasksUpdated(taskUpdated);
        }
    }

    /**
     * Same pattern for related tickets: an OK result with data always notifies the presenter.
     */
    private void onRelatedTicketsResult(int resultCode, Intent data) {
        if (
                resultCode == Activity.RESULT_OK
                        && data != null
        ) {
            boolean ticketsUpdated = data.getBooleanExtra(
                    "EXTRA_KEY_IS_RELATED_TICKETS_UPDATED",
                    false
            );
            presenter.onRelatedTicketsUpdated(ticketsUpdated);
        }
    }

    private void onUnusedResult(int requestCode, Intent data) {
        // Do nothing
    }

    /**
     * Adapter positions count the header rows, so the list index is the position minus the header
     * count. For example, with 2 headers, position 3 maps to requestedItems index 1.
     * requestedItems must already be set by updateSummary.
     */
    @Override
    public void onRequestedItemClicked(int position) {
        int itemPosition = position - conversationAdapter.getHeaderCount();
        RequestedItem item = requestedItems.get(itemPosition);
        presenter.onRequestedItemClicked(item);
    }

    /**
     * Paired with onStop. The receiver is exported so the system download service's
     * ACTION_DOWNLOAD_COMPLETE broadcast can reach it.
     */
    @Override
    public void onStart() {
        lk.a_2.s(this);
        super.onStart();
        eventBus.register(this);

        requireContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
    }

    /**
     * Undoes both registrations made in onStart, so no events or broadcasts arrive while stopped.
     */
    @Override
    public void onStop() {
        lk.a_2.t(this);
        super.onStop();
        eventBus.unregister(this);

        requireContext().unregisterReceiver(downloadReceiver);
    }

    /**
     * The framework needs this public no-argument constructor to recreate the fragment; arguments
     * reach it only through the factory methods.
     */
    public TicketDetailOverviewFragment() {
        super();
    }

    /**
     * Ignores other actions; a broadcast without a download id passes 0 to the completion handler.
     */
    BroadcastReceiver downloadReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                DownloadUtils.onDownloadComplete(context, downloadId);
            }
        }
    };

    /**
     * The title uses the quantity-1 plural form, run through the HTML formatter.
     */
    private void showRequesterDialog() {
        showAlertDialog(
                HtmlFormatter.INSTANCE.format(getResources().getQuantityText(R.plurals.tdetail_delete_summary_title, 1).toString()),
                getString(R.string.res_0x7f1202d8_tkt_tabs_timelogs_un_bill_desc),
                getString(R.string.change_confirm_yes).toUpperCase(),
                this::onRequesterConfirmed,
                getString(R.string.change_confirm_cancel).toUpperCase(),
                null,
                true
        );
    }

    @Override
    public void showRequesterWarning() {
        showRequesterDialog();
    }

    @Override
    public void showCloseConfirmation() {
        showCloseConfirm();
    }

    @Override
    public void showDueByOptions(List rowItems) {
        showDueByDialog(rowItems);
    }

    @Override
    public void showSnackbar(String message) {
        // Anchored on the root view, so it needs bound views.
        new SnackbarBuilder(vgRoot, message).build().show();
    }

    @Override
    public void showSavingProgress() {
        showProgressDialog(null, getString(R.string.res_0x7f12003f_ds_fail_generic_body), false);
    }

    @Override
    public void showInfoToast() {
        // Short toast telling the user to fill in required fields.
        Toast.makeText(getContext(), R.string.tdetail_fill_required, Toast.LENGTH_SHORT).show();
    }

    /**
     * This getter and the three paging-source getters below read straight from the presenter, so
     * they work only after injection in onCreate.
     */
    public String getTicketTitle() {
        return presenter.getTicketTitle();
    }

    public ServiceCatalogRequestParams.DateRange getSummaryPagingSource() {
        return presenter.getSummaryPagingSource();
    }

    public ServiceCatalogRequestParams.DateRange getDiscussionPagingSource() {
        return presenter.getDiscussionPagingSource();
    }

    public ServiceCatalogRequestParams.DateRange getAttachmentPagingSource() {
        return presenter.getAttachmentPagingSource();
    }

    @Override
    public void showFields(List fields) {
        // The fields are copied into a new ArrayList before going into the merge screen's intent
        // with code 1004.
        startActivityForResult(
                TicketMergeActivity.createIntent(getContext(), new ArrayList<>(fields)),
                1004
        );
    }

    @Override
    public void setFieldVisible(String ticketEntityId, boolean isReadOnly) {
        // Updating the local id and read-only flag keeps later uses of them, such as
        // onCustomerShown's fallback, in step with what the host is told.
        ticketDisplayId = ticketEntityId;
        isTicketReadOnly = isReadOnly;
        listener.onTicketUpdated(ticketEntityId, isReadOnly);
    }

    @Override
    public void setReplyEnabled(boolean isEnabled, boolean showError) {
    }

    @Override
    public void setTimerValue(String timerValue, Long value) {
        // timerValue must parse as a long; a null or non-numeric value throws
        // NumberFormatException before the scenario screen opens with code 1002.
        ScenarioAutomationArgs scenarioAutomationContext = new ScenarioAutomationArgs(Long.parseLong(timerValue), value);
        Intent intent = TicketScenarioAutomationActivity.Companion.createIntent(requireContext(), scenarioAutomationContext);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void setSelectedTags(Set tags) {
        // Skipped before the first render, since there is no adapter yet to hold the tags.
        if (conversationAdapter != null) {
            conversationAdapter.setSelectedTags(tags);
        }
    }

    @Override
    public void hideFields() {
        listener.hideFields();
    }

    /**
     * Order matters: the summary is stored and rendered before the host is told it is bound.
     * onDetailLoaded fires only when associated items exist, while onTicketReloaded always fires.
     */
    public void onTicketDetailLoaded(TicketSummary2 ticketSummary) {
        listener.hideLoading();
        ticketDetailData = ticketSummary;
        renderTicketDetail(ticketSummary);
        listener.onTicketBound(ticketSummary, notificationAction);
        if (ticketSummary.getAssociatedItems() != null && !ticketSummary.getAssociatedItems().isEmpty()) {
            listener.onDetailLoaded(ticketSummary);
        }
        listener.onTicketReloaded();
    }

    @Override
    public void showSummary(TicketSummary2 ticketSummary) {
        onTicketDetailLoaded(ticketSummary);
    }

    /**
     * The drop-down card is expanded in preference to the main card, so at most one is expanded. A
     * new adapter with an empty list replaces the old one on every call, and the description is
     * set before the adapter is attached.
     */
    private void renderTicketDetail(TicketSummary2 summary) {
        vgContentContainer.setVisibility(View.VISIBLE);
        TicketCardItem ticketCardItem = summary.getTicketCard();
        TicketCardItem ticketCardDropDownItem = summary.getDropDownCard();
        if (ticketCardDropDownItem != null) {
            ticketCardDropDownItem.setExpanded(true);
        } else if (ticketCardItem != null) {
            ticketCardItem.setExpanded(true);
        }

        conversationAdapter = new TicketConversationAdapter(
                requireContext(),
                new ArrayList<>(),
                eventBus,
                user.getUserType(),
                ticketCardItem,
                this::interceptRequest,
                this,
                conversationRenderer,
                summary.getCapabilities()
        );
        conversationAdapter.setDescription(summary.getDescription());
        rvTicketDetail.setAdapter(conversationAdapter);
    }

    /**
     * Any chooser already open under the same tag is removed in the same transaction, so only one
     * is shown.
     */
    private void showOptionChooser(TicketCardItem item) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        if (fragment != null) {
            transaction.remove(fragment);
        }

        // Large option lists get search enabled
        boolean isSearch = item.getOptions().size() > 9;

        Fragment dialogFragment = OptionChooserBottomSheetDialogFragment.newInstance(
                getString(R.string.tdetail_choose_option),
                item.getOptions(),
                optionItem -> onOptionSelected(item, optionItem),
                null,
                isSearch,
                isSearch
        );

        transaction.add(
                dialogFragment,
                "FRAGMENT_TAG_OPTION_CHOOSER"
        );

        // Allowing state loss lets this commit run after the state has been saved, at the cost of
        // the dialog being lost if the fragment is then restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Casts to RequesterInfo.Selectable, so any other RequesterInfo type throws ClassCastException
     * here.
     */
    private void showCustomFieldChooser(RequesterInfo requesterInfo) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        if (fragment != null) {
            transaction.remove(fragment);
        }

        Fragment dialogFragment = OptionChooserBottomSheetDialogFragment.newInstance(
                getString(R.string.tdetail_summary_actions),
                ((RequesterInfo.Selectable) requesterInfo).getOptions(),
                optionItem -> onCustomFieldSelected(requesterInfo, optionItem),
                null,
                false,
                false
        );

        transaction.add(
                dialogFragment,
                "FRAGMENT_TAG_OPTION_CHOOSER"
        );

        transaction.commitAllowingStateLoss();
    }

    /**
     * Replaces any due-date sheet already open. The inner fragment gets a reference to its sheet
     * through setBottomSheet.
     */
    private void showDueByDialog(List rowItems) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment dueByFragment = fragmentManager.findFragmentByTag("FRAGMENT_TAG_DUE_BY_DIALOG");
        if (dueByFragment != null) {
            transaction.remove(dueByFragment);
        }

        TicketDueDateDialogFragment fragment = TicketDueDateDialogFragment.newInstance(
                rowItems,
                this::onDueDateSelected
        );
        ApprovalBottomSheet dueDateBottomSheet = ApprovalBottomSheet.newInstance(fragment);
        fragment.setBottomSheet(dueDateBottomSheet);

        dueDateBottomSheet.show(
                transaction,
                "FRAGMENT_TAG_DUE_BY_DIALOG"
        );
    }

    /**
     * DELETE_FOREVER gets a positive button coloured from a theme attribute; every other action
     * uses the plain dialog. Both routes end in presenter.onActionConfirmed.
     */
    private void showActionDialog(QuickAction2.SlaStatusItem actionItem, String title, String description, int okActionRes, int cancelActionRes) {
        if (actionItem.equals(QuickAction2.SlaStatusItem.DELETE_FOREVER)) {
            showAlertDialogWithColor(
                    title,
                    description,
                    getString(okActionRes).toUpperCase(),
                    MaterialColors.getColor(requireContext(), 2130968972, "Invalid Attribute"),
                    view -> onDeleteForeverClicked(actionItem, view),
                    getString(cancelActionRes).toUpperCase(),
                    null,
                    true
            );
        } else {
            showAlertDialog(
                    title,
                    description,
                    getString(okActionRes).toUpperCase(),
                    view -> onActionClicked(actionItem, view),
                    getString(cancelActionRes).toUpperCase(),
                    null,
                    true
            );
        }
    }

    /**
     * Shares its body text and yes/cancel buttons with the requester and close confirmations.
     */
    private void showApprovalConfirm(TicketCardItem ticketCardItem) {
        showAlertDialog(
                getString(R.string.tdetail_confirm_title),
                getString(R.string.res_0x7f1202d8_tkt_tabs_timelogs_un_bill_desc),
                getString(R.string.change_confirm_yes).toUpperCase(),
                view -> onApprovalClicked(ticketCardItem, view),
                getString(R.string.change_confirm_cancel).toUpperCase(),
                null,
                true
        );
    }

    /**
     * Confirming leads to presenter.onCloseConfirmed through onCloseClicked.
     */
    private void showCloseConfirm() {
        showAlertDialog(
                getString(R.string.tdetail_close_ticket_title),
                getString(R.string.res_0x7f1202d8_tkt_tabs_timelogs_un_bill_desc),
                getString(R.string.change_confirm_yes).toUpperCase(),
                this::onCloseClicked,
                getString(R.string.change_confirm_cancel).toUpperCase(),
                null,
                true
        );
    }

    /**
     * The Boolean is unboxed, so a granted result reloads the detail and a denial does nothing.
     */
    private void onPermissionRequestResult(Boolean isGranted) {
        if (isGranted) {
            presenter.loadTicketDetail();
        }
    }

    /**
     * Needs ticketDetailData to be loaded and its id to be numeric; otherwise this throws.
     */
    @Override
    public void launchDownload() {
        permissionLauncher.launch(new TicketActionInput(Long.parseLong(ticketDetailData.getId()), TicketActionInput.Source.Detail.INSTANCE));
    }

    @Override
    public void launchTicketAction(TicketActionInput input) {
        permissionLauncher.launch(input);
    }

    /**
     * Builds a non-public instance, so the public id is null and the display id must be non-null
     * to pass finishIfInvalid.
     */
    public static TicketDetailOverviewFragment newInstance(String ticketDisplayId, String ticketSessionId, boolean isTicketReadOnly, String notificationAction, boolean loadAsRequester) {
        TicketDetailOverviewFragment fragment = new TicketDetailOverviewFragment();
        fragment.putArguments(
                ticketDisplayId,
                ticketSessionId,
                isTicketReadOnly,
                false,
                null,
                notificationAction,
                loadAsRequester
        );

        return fragment;
    }

    /**
     * Builds a public instance with no display id and no notification action, so onActivityCreated
     * goes straight to loadTicketDetail.
     */
    public static TicketDetailOverviewFragment newPublicInstance(String publicTicketId, String ticketSessionId) {
        TicketDetailOverviewFragment fragment = new TicketDetailOverviewFragment();
        fragment.putArguments(
                null,
                ticketSessionId,
                false,
                true,
                publicTicketId,
                null,
                Boolean.FALSE
        );

        return fragment;
    }

}
