/*
 * Implements the user interactor as a facade over the authenticated user interactor held by the
 * base class, plus a privilege interactor, settings and notification interactors and the app
 * variant configuration manager. Most queries call a synchronous extension function and return its
 * result directly; the many privilege checks pass their workspace id unchanged to
 * UserPrivilegeInteractorExtensionKt. Workspace answers (count, primary, lookup, ESM and the id
 * chosen for backend calls) all derive from the current user's workspace list. Logout and data
 * clearing return Completable and Single chains that combine notification unregistration or a
 * settings logout call with steps that delete the stored user and call FreshIdSdk.logout when the
 * domain has an org URL.
 */
package com.talnero.helpdesk.domain.user.interactor.impl;

import Bl.Completable;
import Bl.Observable;
import Bl.Single;

import appvariant.AppVariantConfigurationManager;

import plan.OnCallPlans;

import R0.AnalyticsTracker;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.domain.base.BaseAuthenticatedInteractor;
import com.talnero.helpdesk.domain.common.util.DomainUtil;
import com.talnero.helpdesk.domain.notifications.interactor.NotificationInteractor;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;
import com.talnero.helpdesk.domain.user.helper.AppVariantConfigurationManagerExtensionKt;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.domain.user.model.NavigationAction;
import com.talnero.helpdesk.v2.domain.common.extension.CommonInteractorExtensionKt;
import com.talnero.helpdesk.v2.domain.user.extension.AuthenticatedUserInteractorExtensionKt;
import com.talnero.helpdesk.v2.domain.user.extension.UserPrivilegeInteractorExtensionKt;
import vendor.idsession.FreshIdSdk;
import vendor.idsession.callbacks.LogoutCallback;
import vendor.idsession.exceptions.FreshidSdkException;

import talnero.libraries.common.business.domain.interactor.CommonInteractor;
import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.model.account.AccountDetail;
import talnero.libraries.user.data.model.account.AccountPortal;
import talnero.libraries.user.data.model.account.CustomTranslations;
import talnero.libraries.user.data.model.account.Workspace;
import talnero.libraries.user.data.model.domain.DomainDetail2;
import talnero.libraries.user.data.model.user.User;
import talnero.libraries.user.data.model.user.UserDetail;
import talnero.libraries.user.data.model.user.UserField;
import talnero.libraries.user.data.model.user.UserProperties;
import talnero.libraries.user.domain.helper.extension.UserDetail2ExtensionKt;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;
import talnero.libraries.user.domain.interactor.UserPrivilegeInteractor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import accountswitch.UserManager;

import screenmodels.Module;

import no.StringUtils;

/**
 * Keeps no user data in fields, only collaborators, so every answer is re-read through the
 * interactors and follows whichever user is current at the time of the call.
 */
public class UserInteractorImpl extends BaseAuthenticatedInteractor implements UserInteractor {
    /**
     * Used for the device clock fallback in isUser24HrFormat and to open the deactivated agents
     * store.
     */
    private Context context;
    /**
     * Backs the privilege and feature checks; both the per-workspace and the
     * at-least-one-workspace variants go through it.
     */
    private UserPrivilegeInteractor userPrivilegeInteractor;
    /**
     * Performs both remote logout calls and the token update made by registerForNotifications.
     */
    private SettingsInteractor settingsInteractor;
    /**
     * Supplies the first call in both data-clearing chains, which takes the user key and the
     * account id.
     */
    private NotificationInteractor notificationInteractor;
    /**
     * Only read in getWorkspaceIdToCallBackendAPIs, for the agent ticket workspace list.
     */
    private CommonInteractor commonInteractor;

    /**
     * Its c method is called right after the current user is deleted in clearCurrentUserData.
     */
    private AnalyticsTracker analytics;
    /**
     * Only used by switchUser.
     */
    private UserManager userManager;

    /**
     * Passed to onAppLogoutCompletable for the last step of clearCurrentUserData.
     */
    private AppVariantConfigurationManager appVariantConfigurationManager;

    /**
     * Reads the agent flag from the current user returned by getUser, not from any particular
     * account.
     */
    @Override
    public boolean isUserAgent() {
        return getUser().isAgent();
    }

    /**
     * Looks up the user stored for the given account rather than the current one; an account with
     * no stored user yields false instead of failing.
     */
    @Override
    public boolean isUserAgent(String accountId) {

        User user = AuthenticatedUserInteractorExtensionKt.getUserForAccountSync(getAuthenticatedUserInteractor(), accountId);
        if (user != null) {
            return user.isAgent();
        }
        return false;
    }

    /**
     * From here on, each per-workspace check forwards the nullable workspace id unchanged to the
     * matching synchronous extension, so how a null id is treated is decided there, not in this
     * class.
     */
    @Override
    public boolean canCancelTicketApprovals(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canCancelTicketApprovalsSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canCreateChangeApprovalGroup(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canCreateChangeApprovalGroupSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canCreateChanges(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canCreateChangesSync(userPrivilegeInteractor, workspaceId);
    }

    /**
     * The ForAtleastOneWorkspace variants take no id and ask whether the privilege holds in any
     * workspace; the navigation menu uses several of them to decide which entries to show.
     */
    @Override
    public boolean canCreateChangesForAtleastOneWorkspace() {
        return UserPrivilegeInteractorExtensionKt.canCreateChangesForAtLeastOneWorkspaceSync(userPrivilegeInteractor);
    }

    @Override
    public boolean canCreateTicketApprovalGroup(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canCreateTicketApprovalGroupSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canDeleteChanges(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canDeleteChangesSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canDeleteChangesForAtleastOneWorkspace() {
        return UserPrivilegeInteractorExtensionKt.canDeleteChangesForAtLeastOneWorkspaceSync(userPrivilegeInteractor);
    }

    @Override
    public boolean canDeleteCi(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canDeleteCISync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canDeleteContact(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canDeleteContactSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canDeleteContactForAtleastOneWorkspace() {
        return UserPrivilegeInteractorExtensionKt.canDeleteContactForAtLeastOneWorkspaceSync(userPrivilegeInteractor);
    }

    @Override
    public boolean canDeleteTicket(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canDeleteTicketSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canDeleteTicketForAtleastOneWorkspace() {
        return UserPrivilegeInteractorExtensionKt.canDeleteTicketForAtLeastOneWorkspaceSync(userPrivilegeInteractor);
    }

    @Override
    public boolean canEditChanges(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canEditChangesSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canEditConversation(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canEditConversationSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canEditTicketProperties(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canEditTicketPropertiesSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canEditTicketPropertiesForAtleastOneWorkspace() {
        return UserPrivilegeInteractorExtensionKt.canEditTicketPropertiesForAtLeastOneWorkspaceSync(userPrivilegeInteractor);
    }

    @Override
    public boolean canEditTimeEntries(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canEditTimeEntriesSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canForwardTicket(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canForwardTicketSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canManageChangetTasks(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canManageChangeTasksSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canManageCi(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canManageCISync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canManageCiForAtleastOneWorkspace() {
        return UserPrivilegeInteractorExtensionKt.canManageCIForAtLeastOneWorkspaceSync(userPrivilegeInteractor);
    }

    @Override
    public boolean canManageContact(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canManageContactSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canManageScenarios(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canManageScenariosSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canManageTicketTasks(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canManageTicketTasksSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canManageTickets(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canManageTicketsSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canMergeOrSplitTickets(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canMergeOrSplitTicketsSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canMergeOrSplitTicketsForAtleastOneWorkspace() {
        return UserPrivilegeInteractorExtensionKt.canMergeOrSplitTicketsForAtLeastOneWorkspaceSync(userPrivilegeInteractor);
    }

    @Override
    public boolean canMoveChanges(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canMoveChangesSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canMoveTickets(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canMoveTicketsSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canReplyTicket(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canReplyTicketSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canViewChanges(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canViewChangesSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canViewChangesForAtleastOneWorkspace() {
        return UserPrivilegeInteractorExtensionKt.canViewChangesForAtLeastOneWorkspaceSync(userPrivilegeInteractor);
    }

    @Override
    public boolean canViewCi(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canViewCISync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canViewCiForAtleastOneWorkspace() {
        return UserPrivilegeInteractorExtensionKt.canViewCIForAtLeastOneWorkspaceSync(userPrivilegeInteractor);
    }

    @Override
    public boolean canViewContacts(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canViewContactsSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canViewContactsForAtleastOneWorkspace() {
        return UserPrivilegeInteractorExtensionKt.canViewContactsForAtLeastOneWorkspaceSync(userPrivilegeInteractor);
    }

    @Override
    public boolean canViewSolutions(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canViewSolutionsSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean canViewSolutionsForAtleastOneWorkspace() {
        return UserPrivilegeInteractorExtensionKt.canViewSolutionsForAtLeastOneWorkspaceSync(userPrivilegeInteractor);
    }

    @Override
    public boolean canViewTimeEntries(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.canViewTimeEntriesSync(userPrivilegeInteractor, workspaceId);
    }


    /**
     * The authenticated user interactor goes to the base class and is read back through
     * getAuthenticatedUserInteractor; the other collaborators are kept in fields for the lifetime
     * of this instance.
     */
    public UserInteractorImpl(@NonNull AuthenticatedUserInteractor authenticatedUserInteractor,
                              @NonNull Context context,
                              @NonNull UserPrivilegeInteractor userPrivilegeInteractor,
                              @NonNull SettingsInteractor settingsInteractor,
                              @NonNull NotificationInteractor notificationInteractor,
                              @NonNull CommonInteractor commonInteractor,
                              @NonNull AnalyticsTracker analytics,
                              @NonNull UserManager userManager,
                              @NonNull AppVariantConfigurationManager appVariantConfigurationManager) {
        super(authenticatedUserInteractor);

        this.context = context;
        this.userPrivilegeInteractor = userPrivilegeInteractor;
        this.settingsInteractor = settingsInteractor;
        this.notificationInteractor = notificationInteractor;
        this.commonInteractor = commonInteractor;
        this.analytics = analytics;
        this.userManager = userManager;
        this.appVariantConfigurationManager = appVariantConfigurationManager;
    }

    /**
     * Builds the clearing chain for any stored user by primary key, as logoutUser needs. The
     * entity is fetched synchronously when this method is called; a missing entity yields
     * Completable.m with an empty action instead, so no unregistration, deletion or SDK logout is
     * attempted for it.
     */
    @NonNull
    private Completable clearUserData(long userPk) {
        String accountId;
        UserEntity userEntity = AuthenticatedUserInteractorExtensionKt.getUserEntityForPKSync(getAuthenticatedUserInteractor(), userPk);
        if (userEntity != null) {
            accountId = userEntity.getAccountId();
            // The account id read from the entity is needed by the notification call, which works
            // on both the user key and the account.
            return notificationInteractor
                    .unregisterDeviceAndClearAllNotificationsForTheAccount(userPk,accountId)
                    .b(Completable.m(() -> { AuthenticatedUserInteractorExtensionKt.deleteUserSync(getAuthenticatedUserInteractor(), userPk); } ))
                    .b(Completable.g(emitter -> {
                            // The domain lookup runs inside this lambda, using the domain key of
                            // the entity fetched up front rather than a fresh user lookup.
                            String orgUrl = AuthenticatedUserInteractorExtensionKt.getDomainDetailForPKSync(getAuthenticatedUserInteractor(), userEntity.getDomainFk()).getOrgUrl();
                            if (orgUrl != null) {
                                // With an org URL the emitter is settled from the SDK callback:
                                // success calls a, and failure passes the FreshidSdkException to
                                // onError so it reaches the caller of the chain.
                                FreshIdSdk.logout(orgUrl, new LogoutCallback() {

                                    @Override
                                    public void onLogoutSuccess() {
                                        emitter.a();
                                    }

                                    @Override
                                    public void onLogoutFailed(@NonNull FreshidSdkException e) {
                                        emitter.onError(e);
                                    }
                                });
                            } else {
                                // A null org URL skips the SDK logout and calls a directly.
                                emitter.a();
                            }
                    } ));
        } else {
            return Completable.m(() -> {});
        }
    }

    /**
     * Without a current user entity it returns Completable.e and touches nothing. Otherwise the
     * account id, user key and org URL are all read synchronously before the chain is returned,
     * and the lambdas below work from these captured values.
     */
    @NonNull
    @Override
    public Completable clearCurrentUserData() {

        UserEntity currentUserEntity = getCurrentUserEntity();
        if (currentUserEntity == null) {
            return Completable.e();
        }

        String accountId = currentUserEntity.getAccountId();
        long longValue = currentUserEntity.getUserPk();
        // The org URL is captured now, ahead of the deletion performed in the lambda below, so the
        // SDK logout step holds its own copy of it.
        String orgUrl = AuthenticatedUserInteractorExtensionKt.getCurrentDomainDetailSync(getAuthenticatedUserInteractor()).getOrgUrl();

        return notificationInteractor
                .unregisterDeviceAndClearAllNotificationsForTheAccount(longValue, accountId)
                .b(Completable.m(() -> {
                    AuthenticatedUserInteractorExtensionKt.deleteCurrentUserSync(getAuthenticatedUserInteractor());
                    analytics.c();
                }))
                .b(Completable.g(completableEmitter -> {
                    // Same org URL rule as clearUserData: null skips the SDK call, otherwise the
                    // callback decides between a and onError.
                    if (orgUrl != null) {
                        FreshIdSdk.logout(orgUrl, new LogoutCallback() {
                            @Override
                            public void onLogoutSuccess() {
                                completableEmitter.a();
                            }

                            @Override
                            public void onLogoutFailed(@NonNull FreshidSdkException e) {
                                completableEmitter.onError(e);
                            }
                        });
                    } else
                        completableEmitter.a();
                }))
                .b(AppVariantConfigurationManagerExtensionKt.onAppLogoutCompletable(appVariantConfigurationManager));
    }

    /**
     * The format comes from the account detail of the current user, not from the device locale.
     */
    @Override
    public String getAccountDateFormat() {
        return getAccountDetail()
                .getDateFormat()
                .getValue();
    }

    /**
     * The account-level reads in this class (date format, id, currency, portal name, plan) all go
     * through this synchronous lookup.
     */
    @Override
    public AccountDetail getAccountDetail() {
        return AuthenticatedUserInteractorExtensionKt.getCurrentUserAccountDetailSync(getAuthenticatedUserInteractor());
    }

    @NonNull
    @Override
    public String getAccountId() {
        return getAccountDetail().getId();
    }

    /**
     * Counts only workspaces whose state is ACTIVE; for example three workspaces with one not
     * ACTIVE gives 2. The stream count is returned as a long.
     */
    @Override
    public long getActiveWorkspacesCount() {
        List<Workspace> workspaces = getWorkspaces();

        return workspaces.stream()
                .filter(workspace -> workspace.getState() == Workspace.State.ACTIVE)
                .count();
    }

    /**
     * The domain query runs inside the lambda given to Single.m rather than in the body of this
     * method.
     */
    @NonNull
    @Override
    public Single getAllUserAccounts() {
        return Single.m(() ->  AuthenticatedUserInteractorExtensionKt.getAllDomainsWithUserSync(getAuthenticatedUserInteractor()));
    }

    @NonNull
    @Override
    public Single getAttachmentConfiguration() {
        return Single.m(() -> AuthenticatedUserInteractorExtensionKt.getCurrentUserAttachmentConfigurationSync(getAuthenticatedUserInteractor()));
    }

    /**
     * Passes the current user's stored auth token through DomainUtil.getBasicAuthorizationToken;
     * the format of the result is decided by that helper.
     */
    @Override
    public String getAuthorizationToken() {
        return DomainUtil.getBasicAuthorizationToken(getUser().getAuthToken());
    }

    @Override
    public String getCurrencySymbol() {
        return getAccountDetail().getCurrencySymbol();
    }

    @Deprecated(since = "Use GetAgentCurrentAccountPortalUseCase instead for Agent")
    @Nullable
    @Override
    public AccountPortal getCurrentAccountPortal() {
        return AuthenticatedUserInteractorExtensionKt.getCurrentAccountPortal(getAuthenticatedUserInteractor());
    }

    @NonNull
    @Override
    public String getCurrentUserDisplayDomain() {
        return AuthenticatedUserInteractorExtensionKt.getCurrentDomainDetailSync(getAuthenticatedUserInteractor()).getDisplayDomain();
    }

    @NonNull
    @Override
    public UserEntity getCurrentUserEntity() {
        return AuthenticatedUserInteractorExtensionKt.getCurrentUserEntitySync(getAuthenticatedUserInteractor());
    }

    @NonNull
    @Override
    public List<UserField> getCurrentUserFields() {
        return AuthenticatedUserInteractorExtensionKt.getCurrentUserFieldsSync(getAuthenticatedUserInteractor());
    }

    @NonNull
    @Override
    public UserProperties getCurrentUserProperties() {
        return AuthenticatedUserInteractorExtensionKt.getCurrentUserPropertiesSync(getAuthenticatedUserInteractor());
    }

    /**
     * The argument is passed as the account key for the translation lookup. When no translations
     * are stored a new empty HashMap is returned, so callers never get null and each miss gets its
     * own map.
     */
    @NonNull
    @Override
    public Map<String, String> getCustomTranslationsForAccountId(String accountPk) {
        CustomTranslations customTranslations = AuthenticatedUserInteractorExtensionKt.getCustomTranslationsForAccountSync(getAuthenticatedUserInteractor(), accountPk);
        return (customTranslations != null) ? customTranslations.getModuleNames() : new HashMap<>();
    }

    /**
     * Opens a DeactivatedAgentsStore with the stored context on every call and searches it by the
     * current user's domain and the given agent id. A hit becomes an AssetFilter of the agent's
     * name and its id as text, so id 42 becomes "42"; no hit returns null.
     */
    @Override
    public filter.AssetFilter getDeactivatedAgentFromDB(String agentId) {
        com.talnero.helpdesk.data.common.model.v2.AgentsListResponse.Agent agent =
                new com.talnero.helpdesk.data.common.DeactivatedAgentsStore(context).find(getUser().getDomain(), agentId);
        return agent == null ? null : new filter.AssetFilter(agent.getName(), String.valueOf(agent.getId()));
    }

    /**
     * Resolves the current user's domain through its domain key. An empty string stands for both a
     * missing user entity and a missing domain detail, so callers cannot tell the two apart.
     */
    @Override
    public String getDomainForCurrentAccount() {
        UserEntity currentUserEntity = getCurrentUserEntity();
        if (currentUserEntity != null) {
            long domainFk = currentUserEntity.getDomainFk();
            DomainDetail2 domainDetail = AuthenticatedUserInteractorExtensionKt.getDomainDetailForPKSync(getAuthenticatedUserInteractor(), domainFk);
            return (domainDetail != null) ? domainDetail.getDomain() : "";
        }
        return "";
    }

    /**
     * Same resolution as getDomainForCurrentAccount, but starting from the user entity stored for
     * the given account id, which is passed through as received.
     */
    @Override
    public String getDomainForTheAccountId(String userPk) {
        UserEntity userEntity = getUserEntityForAccountId(userPk);
        if (userEntity != null) {
            long domainFk = userEntity.getDomainFk();
            DomainDetail2 domainDetail = AuthenticatedUserInteractorExtensionKt.getDomainDetailForPKSync(getAuthenticatedUserInteractor(), domainFk);
            return  domainDetail != null ? domainDetail.getDomain() : "";
        }
        return "";
    }

    /**
     * The set is built inside the lambda given to Observable.E, so the user type, feature and
     * privilege reads happen there rather than in the body of this method. It is a HashSet, so
     * iteration order does not follow the order of the adds below.
     */
    @NonNull
    @Override
    public Observable getEligibleNavigationActions() {
        return Observable.E(() -> {
            User user = getUser();
            Set<NavigationAction.Action> navigationActions = new HashSet<>();
            // Report incident, tickets, approvals and settings are added for every user type;
            // every other entry depends on the user type, a feature or a privilege.
            navigationActions.add(NavigationAction.Action.REPORT_INCIDENT);
            if (hasServiceCatalogFeature()) {
                navigationActions.add(NavigationAction.Action.REQUEST_ITEM);
            }
            if (user.getUserType() == User.UserType.AGENT) {
                navigationActions.add(NavigationAction.Action.TODO);
            }
            navigationActions.add(NavigationAction.Action.TICKETS);
            if (user.getUserType() == User.UserType.AGENT) {
                navigationActions.add(NavigationAction.Action.ANNOUNCEMENTS);
            }
            if (user.getUserType() == User.UserType.AGENT) {
                navigationActions.add(NavigationAction.Action.TASKS);
            }
            // Shifts needs both the agent type and an account plan name listed by OnCallPlans.k.
            if (user.getUserType() == User.UserType.AGENT && isOnCallShiftsFeatureEnabled()) {
                navigationActions.add(NavigationAction.Action.SHIFTS);
            }
            navigationActions.add(NavigationAction.Action.APPROVALS);
            // Assets, change and requesters each need the agent type plus the matching
            // at-least-one-workspace privilege, so an agent lacking that privilege in every
            // workspace does not get the entry.
            if (user.getUserType() == User.UserType.AGENT && canViewCiForAtleastOneWorkspace()) {
                navigationActions.add(NavigationAction.Action.ASSETS);
            }
            if (user.getUserType() == User.UserType.AGENT && canViewChangesForAtleastOneWorkspace()) {
                navigationActions.add(NavigationAction.Action.CHANGE);
            }
            if (user.getUserType() == User.UserType.AGENT && canViewContactsForAtleastOneWorkspace()) {
                navigationActions.add(NavigationAction.Action.REQUESTERS);
            }
            // This test uses OR: requesters always get solutions, and any user with the solutions
            // privilege in some workspace gets it too. An agent with that privilege in one
            // workspace sees it; an agent without it anywhere does not.
            if (user.getUserType() == User.UserType.REQUESTER || canViewSolutionsForAtleastOneWorkspace()) {
                navigationActions.add(NavigationAction.Action.SOLUTIONS);
            }
            navigationActions.add(NavigationAction.Action.SETTINGS);

            return navigationActions;
        });
    }

    @Override
    public String getPortalName() {
        return getAccountDetail().getPortalName();
    }

    /**
     * Returns the first workspace flagged primary in list order, or null when none is flagged,
     * including when the list is empty.
     */
    @Nullable
    @Override
    public Workspace getPrimaryWorkspace() {
        List<Workspace> workspaces = getWorkspaces();
        for (Workspace currentWorkspace : workspaces) {
            if (currentWorkspace.getPrimary()) {
                return currentWorkspace;
            }
        }

        return null;
    }

    /**
     * Returns the base class's current user; most user-type and token reads here go through it.
     */
    @NonNull
    @Override
    public User getUser() {
        return super.getCurrentUser();
    }

    @NonNull
    @Override
    public UserDetail getUserDetail() {
        return super.getCurrentUserDetail();
    }

    /**
     * Keys are the fixed strings IMAGE, NAME, EMAIL and DOMAIN; values are stored as the getters
     * return them, without checks. A fresh map is built on each call.
     */
    @NonNull
    @Override
    public Map<String, String> getUserDisplayInfo() {
        DomainEntity domainDetail =  AuthenticatedUserInteractorExtensionKt.getCurrentDomainEntitySync(getAuthenticatedUserInteractor());
        UserDetail userDetail = getCurrentUserDetail();

        Map<String, String> userData = new HashMap<>();
        userData.put("IMAGE", userDetail.getAvatarUrl());
        userData.put("NAME", userDetail.getDisplayName());
        userData.put("EMAIL", getUser().getEmail());
        userData.put("DOMAIN", domainDetail.getDisplayDomain());

        return userData;
    }

    @Override
    public UserEntity getUserEntityForAccountId(String accountId) {
        return AuthenticatedUserInteractorExtensionKt.getUserEntityForAccountSync(getAuthenticatedUserInteractor(), accountId);
    }

    /**
     * This and getUserName both read the current user detail from the base class on every call.
     */
    @Override
    public String getUserId() {
        return getCurrentUserDetail().getId();
    }

    @Override
    public String getUserName() {
        return getCurrentUserDetail().getDisplayName();
    }

    /**
     * Compares ids with StringUtils.areEqual and returns the first match in list order, or null
     * when nothing matches.
     */
    @Nullable
    @Override
    public Workspace getWorkspace(@NonNull String id) {
        List<Workspace> workspaces = getWorkspaces();
        for (Workspace currentWorkspace : workspaces) {
            if (StringUtils.areEqual(currentWorkspace.getId(), id)) {
                return currentWorkspace;
            }
        }

        return null;
    }

    /**
     * With no workspaces (ESM off) it returns null. The first test asks whether there is
     * effectively a single workspace for the module: for tickets, at most one agent ticket
     * workspace from the common interactor; for any other module, including null, exactly one
     * workspace overall. In that case the primary workspace id is returned, or null if none is
     * flagged primary.
     */
    @Nullable
    @Override
    public String getWorkspaceIdToCallBackendAPIs(@Nullable String workspaceId, boolean hasRequesterRole, @Nullable Module module) {
        if (isESMEnabled()) {
            if (!((module == Module.TICKETS && CommonInteractorExtensionKt.getAgentTicketWorkspacesSync(commonInteractor).size() <= 1)
                    || (module != Module.TICKETS && hasSingleWorkspace()))) {

                // With several workspaces, a non-empty caller id is returned as is.
                if (StringUtils.isNotEmpty(workspaceId)) {
                    return workspaceId;
                }

                // Otherwise the literal "1" is the default, replaced by the primary workspace id
                // only for a tickets call without the requester role when the ticket form
                // configuration turns requester workspace visibility off. For example, tickets,
                // three agent ticket workspaces, null id, no requester role, visibility off and
                // primary "5" gives "5"; the same call with the requester role gives "1".
                String userWorkspaceId = "1";

                if (!hasRequesterRole && module == Module.TICKETS
                        && !AuthenticatedUserInteractorExtensionKt.getCurrentUserFormFieldConfigurationSync(getAuthenticatedUserInteractor()).getTicket().getRequesterWorkspaceVisibility()) {
                    Workspace primaryWorkspace = getPrimaryWorkspace();
                    if (primaryWorkspace != null) {
                        userWorkspaceId = primaryWorkspace.getId();
                    }
                }

                return userWorkspaceId;
            }
            Workspace primaryWorkspace = getPrimaryWorkspace();
            if (primaryWorkspace != null) {
                return primaryWorkspace.getId();
            }
        }
        return null;
    }

    @NonNull
    @Override
    public List<Workspace> getWorkspaces() {
        // The workspace helpers in this class re-read the list through this call each time, so
        // their answers track the current user at that moment.
        return AuthenticatedUserInteractorExtensionKt.getCurrentUserWorkspacesSync(getAuthenticatedUserInteractor());
    }

    @Override
    public boolean hasFormTemplateFeature() {
        return UserPrivilegeInteractorExtensionKt.hasFormTemplateFeatureSync(userPrivilegeInteractor);
    }

    /**
     * Counts non-business workspaces that pass canEditChangesSync, returning as soon as the count
     * passes one. For example IT editable, business editable, IT editable returns true on the
     * third entry; a single IT editable workspace returns false.
     */
    @Override
    public boolean hasMoreThanOneITWorkspaceWithChangeEditPrivilege() {
        int itWorkspacesWithModifyCount = 0;

        for (Workspace workspace : getWorkspaces()) {
            if (!workspace.getBusinessWorkspace() && UserPrivilegeInteractorExtensionKt.canEditChangesSync(userPrivilegeInteractor, workspace.getId())) {
                itWorkspacesWithModifyCount++;
            }
            if (itWorkspacesWithModifyCount > 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true as soon as a second non-business workspace passes the change move check, and
     * false when fewer than two do.
     */
    @Override
    public boolean hasMoreThanOneITWorkspaceWithChangeMovePrivilege() {
        int itWorkspacesWithMoveCount = 0;

        for (Workspace workspace : getWorkspaces()) {
            // Business workspaces never add to the count, even when the move privilege holds
            // there.
            if (!workspace.getBusinessWorkspace() && UserPrivilegeInteractorExtensionKt.canMoveChangesSync(userPrivilegeInteractor, workspace.getId())) {
                itWorkspacesWithMoveCount++;
            }
            if (itWorkspacesWithMoveCount > 1) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasServiceCatalogFeature() {
        return UserPrivilegeInteractorExtensionKt.hasServiceCatalogFeatureSync(userPrivilegeInteractor);
    }

    /**
     * True for exactly one workspace; zero gives false, as does two.
     */
    @Override
    public boolean hasSingleWorkspace() {
        return getWorkspaces().size() == 1;
    }

    @Override
    public boolean isAdminTasks(@Nullable String workspaceId) {
        return UserPrivilegeInteractorExtensionKt.hasAdminTasksSync(userPrivilegeInteractor, workspaceId);
    }

    @Override
    public boolean isAnalyticsEnabled() {
        return UserPrivilegeInteractorExtensionKt.isAnalyticsEnabledSync(userPrivilegeInteractor);
    }

    @Override
    public boolean isAttachCiVisible() {
        return UserPrivilegeInteractorExtensionKt.isAttachCiVisibleSync(userPrivilegeInteractor);
    }

    /**
     * Workspace support is inferred only from the list being non-empty, and
     * getWorkspaceIdToCallBackendAPIs relies on this to decide between null and an id.
     */
    @Override
    public boolean isESMEnabled() {
        return getWorkspaces().size() != 0;
    }

    @Override
    public boolean isHybridWeb() {
        return UserPrivilegeInteractorExtensionKt.isHybridWebSync(userPrivilegeInteractor);
    }

    /**
     * True when the account plan name appears in the collection returned by OnCallPlans.k; the
     * navigation menu uses this for the shifts entry.
     */
    @Override
    public boolean isOnCallShiftsFeatureEnabled() {
        String accountPlan = getAccountDetail().getPlanName();
        return OnCallPlans.k().contains(accountPlan);
    }

    @Override
    public boolean isPortalCiSearchEnabled() {
        return UserPrivilegeInteractorExtensionKt.isPortalCiSearchEnabledSync(userPrivilegeInteractor);
    }

    @Override
    public boolean isPortalRequesterSearch() {
        return UserPrivilegeInteractorExtensionKt.isPortalRequesterSearchSync(userPrivilegeInteractor);
    }

    /**
     * Any non-null pipe id counts as registered, including an empty one, and the result is boxed.
     */
    @NonNull
    @Override
    public Boolean isRegisteredForPush() {
        return AuthenticatedUserInteractorExtensionKt.getCurrentUserPipeIdSync(getAuthenticatedUserInteractor()) != null;
    }

    /**
     * An explicit user setting of 24h or 12h, compared ignoring case, decides the answer; a null
     * or any other value falls back to the device setting read through DateFormat.is24HourFormat
     * with the stored context.
     */
    @Override
    public boolean isUser24HrFormat() {
        UserDetail currentUserDetail = getCurrentUserDetail();
        String timeFormat = currentUserDetail.getUserTimeFormat().getValue();
        if (timeFormat != null) {
            if (timeFormat.equalsIgnoreCase("24h")) {
                return true;
            } else if (timeFormat.equalsIgnoreCase("12h")) {
                return false;
            }
        }

        return DateFormat.is24HourFormat(context);
    }

    /**
     * Gets the group ids for the workspace from the user detail helper, which also receives the
     * workspace list. An empty group id always yields false; otherwise the whole list is scanned
     * without stopping at a match, and duplicate ids do not change the result.
     */
    @Override
    public boolean isUserMemberOfGroup(@Nullable String workspaceId, String groupId) {
        List<String> groupIdsForGivenWorkspace = UserDetail2ExtensionKt.getGroupIdsForGivenWorkspace(getUserDetail(), workspaceId, getWorkspaces());
        boolean isUserMember = false;
        if (!groupId.isEmpty()) {
            for (String agentGroupIds : groupIdsForGivenWorkspace) {
                if (agentGroupIds.equals(groupId)) {
                    isUserMember = true;
                }
            }
        }

        return isUserMember;
    }

    /**
     * Proceeds only when the current pipe id is non-empty and a current user with a non-null user
     * key exists; otherwise it returns Single.h with a new Exception that carries no message, and
     * no remote call is made.
     */
    @NonNull
    @Override
    public Single logoutCurrentUser() {
        String pipeId = AuthenticatedUserInteractorExtensionKt.getCurrentUserPipeIdSync(getAuthenticatedUserInteractor());

        UserEntity currentUser = getCurrentUserEntity();
        if (!TextUtils.isEmpty(pipeId) && currentUser != null && currentUser.getUserPk() != null) {
            // The settings logout receives the pipe id, clearCurrentUserData is called here so its
            // own up-front reads happen now, and the lambda given to x yields the domain key of
            // the entity captured above rather than reading the current user again.
            return settingsInteractor
                    .logoutCurrentUser(pipeId)
                    .b(clearCurrentUserData())
                    .x(() -> currentUser.getDomainFk());
        } else {
            return Single.h(new Exception());
        }
    }

    /**
     * A null or empty FCM token stored for this user key is sent to the settings logout as an
     * empty string.
     */
    @NonNull
    @Override
    public Completable logoutUser(long userId) {
        String fcmToken = AuthenticatedUserInteractorExtensionKt.getFcmTokenForPKSync(getAuthenticatedUserInteractor(), userId);
        String token = StringUtils.isEmpty(fcmToken) ? "" : fcmToken;

        return settingsInteractor
                .logout(userId, token)
                .x(() -> Boolean.TRUE)
                .l(loggedOut -> clearUserData(userId));
    }

    /**
     * The token is saved locally for the current user synchronously, before the remote update
     * Completable is returned, so the local save does not depend on what happens to that
     * Completable.
     */
    @NonNull
    @Override
    public Completable registerForNotifications(@NonNull String fcmToken) {
        AuthenticatedUserInteractorExtensionKt.saveCurrentUserFcmTokenSync(getAuthenticatedUserInteractor(), fcmToken);
        return settingsInteractor.updateTokenInIris(fcmToken);
    }

    @Override
    public void saveDayPassConsumed(boolean dayPassConsumed) {
        AuthenticatedUserInteractorExtensionKt.saveCurrentUserDayPassConsumedSync(getAuthenticatedUserInteractor(), dayPassConsumed);
    }

    @Override
    public void saveIsOccasionalAgent(boolean isOccasionalAgent) {
        AuthenticatedUserInteractorExtensionKt.saveCurrentUserIsOccasionalAgentSync(getAuthenticatedUserInteractor(), isOccasionalAgent);
    }

    /**
     * Passes the id straight to the user manager's x method and returns its Completable unchanged.
     */
    @Override
    public Completable switchUser(long userId) {
        return userManager.x(userId);
    }
}
