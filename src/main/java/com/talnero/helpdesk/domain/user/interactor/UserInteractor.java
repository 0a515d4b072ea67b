/*
 * Contract for what the app asks of the signed-in user and the device's other accounts: identity
 * and account details, workspaces and features, privilege checks, switching accounts, signing out,
 * and push registration. Reactive results come back as raw Observable, Single and Completable, so
 * each caller casts the emitted value to the type the method's comment names. Most privilege
 * checks take a workspace id that may be null, and several have a ForAtleastOneWorkspace twin that
 * takes no id and asks across workspaces.
 */
package com.talnero.helpdesk.domain.user.interactor;

import Bl.Completable;
import Bl.Observable;
import Bl.Single;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import screenmodels.Module;

import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.model.account.AccountDetail;
import talnero.libraries.user.data.model.account.AccountPortal;
import talnero.libraries.user.data.model.account.Workspace;
import talnero.libraries.user.data.model.user.User;
import talnero.libraries.user.data.model.user.UserDetail;
import talnero.libraries.user.data.model.user.UserField;
import talnero.libraries.user.data.model.user.UserProperties;

/**
 * The signed-in user, the accounts signed in on the device, and what the user may reach.
 */
public interface UserInteractor {
    @NonNull
    User getUser();

    @NonNull
    String getAccountId();

    /** The sections and actions the user's privileges allow, as a set of NavigationAction.Action. */
    @NonNull
    Observable getEligibleNavigationActions();

    boolean isESMEnabled();

    /** The accounts signed in on the device: a map of each domain (DomainEntity) to its user (UserEntity). */
    @NonNull
    Single getAllUserAccounts();

    /** IMAGE, NAME, EMAIL and DOMAIN of the signed-in user. */
    @NonNull
    Map<String, String> getUserDisplayInfo();

    UserEntity getUserEntityForAccountId(String accountId);

    /**
     * Keyed by the numeric user id rather than the string account id the lookups above take; the
     * Completable lets callers chain further steps after the switch.
     */
    Completable switchUser(long userId);

    /** Signs the current user out; emits the domain key of the account signed out of. */
    @NonNull
    Single logoutCurrentUser();

    boolean isUserAgent();

    /**
     * Overload that names the account to ask about rather than leaving it implicit.
     */
    boolean isUserAgent(String accountId);

    /**
     * What a null workspace id means is left to the implementation; the annotation only permits
     * passing one.
     */
    boolean canCancelTicketApprovals(@Nullable String workspaceId);

    boolean canCreateChangeApprovalGroup(@Nullable String workspaceId);

    boolean canCreateChanges(@Nullable String workspaceId);

    /**
     * The ForAtleastOneWorkspace checks take no workspace id at all, unlike their per-workspace
     * twins.
     */
    boolean canCreateChangesForAtleastOneWorkspace();

    boolean canCreateTicketApprovalGroup(@Nullable String workspaceId);

    boolean canDeleteChanges(@Nullable String workspaceId);

    boolean canDeleteChangesForAtleastOneWorkspace();

    boolean canDeleteCi(@Nullable String workspaceId);

    boolean canDeleteContact(@Nullable String workspaceId);

    boolean canDeleteContactForAtleastOneWorkspace();

    boolean canDeleteTicket(@Nullable String workspaceId);

    boolean canDeleteTicketForAtleastOneWorkspace();

    boolean canEditChanges(@Nullable String workspaceId);

    boolean canEditConversation(@Nullable String workspaceId);

    boolean canEditTicketProperties(@Nullable String workspaceId);

    boolean canEditTicketPropertiesForAtleastOneWorkspace();

    boolean canEditTimeEntries(@Nullable String workspaceId);

    boolean canForwardTicket(@Nullable String workspaceId);

    boolean canManageChangetTasks(@Nullable String workspaceId);

    boolean canManageCi(@Nullable String workspaceId);

    boolean canManageCiForAtleastOneWorkspace();

    boolean canManageContact(@Nullable String workspaceId);

    boolean canManageScenarios(@Nullable String workspaceId);

    boolean canManageTicketTasks(@Nullable String workspaceId);

    boolean canManageTickets(@Nullable String workspaceId);

    boolean canMergeOrSplitTickets(@Nullable String workspaceId);

    boolean canMergeOrSplitTicketsForAtleastOneWorkspace();

    boolean canMoveChanges(@Nullable String workspaceId);

    boolean canMoveTickets(@Nullable String workspaceId);

    boolean canReplyTicket(@Nullable String workspaceId);

    boolean canViewChanges(@Nullable String workspaceId);

    boolean canViewChangesForAtleastOneWorkspace();

    boolean canViewCi(@Nullable String workspaceId);

    boolean canViewCiForAtleastOneWorkspace();

    boolean canViewContacts(@Nullable String workspaceId);

    boolean canViewContactsForAtleastOneWorkspace();

    boolean canViewSolutions(@Nullable String workspaceId);

    boolean canViewSolutionsForAtleastOneWorkspace();

    boolean canViewTimeEntries(@Nullable String workspaceId);

    @NonNull
    Completable clearCurrentUserData();

    String getAccountDateFormat();

    AccountDetail getAccountDetail();

    long getActiveWorkspacesCount();

    @NonNull
    Single getAttachmentConfiguration();

    String getAuthorizationToken();

    String getCurrencySymbol();

    @Nullable
    AccountPortal getCurrentAccountPortal();

    @NonNull
    String getCurrentUserDisplayDomain();

    @NonNull
    UserEntity getCurrentUserEntity();

    @NonNull
    List<UserField> getCurrentUserFields();

    @NonNull
    UserProperties getCurrentUserProperties();

    @NonNull
    Map<String, String> getCustomTranslationsForAccountId(String accountPk);

    String getDomainForCurrentAccount();

    /** The deactivated agent of this id as last fetched, as a choice (name and id), or null. */
    filter.AssetFilter getDeactivatedAgentFromDB(String agentId);

    String getDomainForTheAccountId(String userPk);

    String getPortalName();

    @Nullable
    Workspace getPrimaryWorkspace();

    @NonNull
    UserDetail getUserDetail();

    String getUserId();

    String getUserName();

    @Nullable
    Workspace getWorkspace(@NonNull String id);

    /**
     * May return null, and accepts a null workspace id and module; the requester-role flag and
     * module both feed the choice of which workspace id backend calls carry.
     */
    @Nullable
    String getWorkspaceIdToCallBackendAPIs(@Nullable String workspaceId, boolean hasRequesterRole, @Nullable Module module);

    @NonNull
    List<Workspace> getWorkspaces();

    boolean hasFormTemplateFeature();

    boolean hasMoreThanOneITWorkspaceWithChangeEditPrivilege();

    boolean hasMoreThanOneITWorkspaceWithChangeMovePrivilege();

    boolean hasServiceCatalogFeature();

    boolean hasSingleWorkspace();

    boolean isAdminTasks(@Nullable String workspaceId);

    boolean isAnalyticsEnabled();

    boolean isAttachCiVisible();

    boolean isHybridWeb();

    boolean isOnCallShiftsFeatureEnabled();

    boolean isPortalCiSearchEnabled();

    boolean isPortalRequesterSearch();

    @NonNull
    Boolean isRegisteredForPush();

    boolean isUser24HrFormat();

    boolean isUserMemberOfGroup(@Nullable String workspaceId, String groupId);

    /**
     * Takes the numeric user key of any signed-in account, where logoutCurrentUser acts on the
     * current one and emits a domain key; this one emits nothing but completion.
     */
    @NonNull
    Completable logoutUser(long userId);

    /**
     * The push token must be non-null; registration completes or fails through the returned
     * Completable.
     */
    @NonNull
    Completable registerForNotifications(@NonNull String fcmToken);

    /**
     * Both setters return nothing, so callers get no signal that the flag was stored.
     */
    void saveDayPassConsumed(boolean dayPassConsumed);

    void saveIsOccasionalAgent(boolean isOccasionalAgent);
}
