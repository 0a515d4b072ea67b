/*
 * Turns UserPrivilegeInteractor's suspend checks into Boolean functions that Java calls on
 * UserPrivilegeInteractorExtensionKt, each blocking in runBlocking until the answer comes back.
 * There are three shapes. A per-workspace check passes a fixed privilege string and the caller's
 * workspace id to hasPrivilege. An any-workspace check passes the same string to
 * hasPrivilegeInAnyWorkspace. A feature check passes a feature string to hasFeature. No function
 * adds logic of its own, so each result is exactly the interactor's answer for that string.
 */
@file:JvmName("UserPrivilegeInteractorExtensionKt")

package com.talnero.helpdesk.v2.domain.user.extension

import kotlinx.coroutines.runBlocking
import talnero.libraries.user.domain.interactor.UserPrivilegeInteractor

// Blocking forms of the privilege and feature checks, for the Java interactors. Each privilege is
// the helpdesk's name for it (as the preloader lists them per workspace); each feature one of the
// account's features.

fun canCancelTicketApprovalsSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("cancel_ticket_approvals", workspaceId) }
/**
 * Approval-group creation and approval cancelling are checked per workspace only; neither has an
 * any-workspace form.
 */
fun canCreateChangeApprovalGroupSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("create_change_approval_group", workspaceId) }
/**
 * Passes no workspace id, so it can answer before a workspace is chosen; canCreateChangesSync
 * below asks about one workspace.
 */
fun canCreateChangesForAtLeastOneWorkspaceSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasPrivilegeInAnyWorkspace("create_changes") }
/**
 * workspaceId may be null and reaches hasPrivilege unchanged; how a null id is treated is up to
 * the interactor.
 */
fun canCreateChangesSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("create_changes", workspaceId) }
fun canCreateTicketApprovalGroupSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("create_ticket_approval_group", workspaceId) }
/**
 * The CI checks use delete_ci, manage_ci and view_ci, and only manage and view also have
 * any-workspace forms.
 */
fun canDeleteCISync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("delete_ci", workspaceId) }
/**
 * Both forms of the delete_changes check share one string, so renaming it means changing both
 * lines.
 */
fun canDeleteChangesForAtLeastOneWorkspaceSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasPrivilegeInAnyWorkspace("delete_changes") }
fun canDeleteChangesSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("delete_changes", workspaceId) }
/**
 * Contact deletion checks delete_contact in the singular while viewing checks view_contacts in the
 * plural; each string must stay spelled exactly as it is.
 */
fun canDeleteContactForAtLeastOneWorkspaceSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasPrivilegeInAnyWorkspace("delete_contact") }
fun canDeleteContactSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("delete_contact", workspaceId) }
/**
 * The delete_ticket pair: any workspace here, the given workspace below.
 */
fun canDeleteTicketForAtLeastOneWorkspaceSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasPrivilegeInAnyWorkspace("delete_ticket") }
fun canDeleteTicketSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("delete_ticket", workspaceId) }
/**
 * Editing changes has only the per-workspace form.
 */
fun canEditChangesSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("edit_changes", workspaceId) }
fun canEditConversationSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("edit_conversation", workspaceId) }
/**
 * The edit_ticket_properties pair: any workspace, then one workspace.
 */
fun canEditTicketPropertiesForAtLeastOneWorkspaceSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasPrivilegeInAnyWorkspace("edit_ticket_properties") }
fun canEditTicketPropertiesSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("edit_ticket_properties", workspaceId) }
/**
 * Time entries have separate edit and view checks, both per workspace only.
 */
fun canEditTimeEntriesSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("edit_time_entries", workspaceId) }
fun canForwardTicketSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("forward_ticket", workspaceId) }
/**
 * The functions never combine checks, so passing manage_ci here says nothing about view_ci, which
 * is checked on its own.
 */
fun canManageCIForAtLeastOneWorkspaceSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasPrivilegeInAnyWorkspace("manage_ci") }
fun canManageCISync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("manage_ci", workspaceId) }
/**
 * Task management is split by kind, with manage_change_tasks and manage_ticket_tasks as separate
 * strings.
 */
fun canManageChangeTasksSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("manage_change_tasks", workspaceId) }
fun canManageContactSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("manage_contact", workspaceId) }
fun canManageScenariosSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("manage_scenarios", workspaceId) }
fun canManageTicketTasksSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("manage_ticket_tasks", workspaceId) }
/**
 * manage_tickets is its own string; no function here derives it from, or folds it into, the
 * individual ticket actions.
 */
fun canManageTicketsSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("manage_tickets", workspaceId) }
/**
 * The merge_or_split_tickets pair.
 */
fun canMergeOrSplitTicketsForAtLeastOneWorkspaceSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasPrivilegeInAnyWorkspace("merge_or_split_tickets") }
fun canMergeOrSplitTicketsSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("merge_or_split_tickets", workspaceId) }
/**
 * Moving is checked separately for changes and for tickets.
 */
fun canMoveChangesSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("move_changes", workspaceId) }
fun canMoveTicketsSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("move_tickets", workspaceId) }
/**
 * Replying is per workspace only, and forwarding above is a separate forward_ticket check.
 */
fun canReplyTicketSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("reply_ticket", workspaceId) }
/**
 * The view_ci pair.
 */
fun canViewCIForAtLeastOneWorkspaceSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasPrivilegeInAnyWorkspace("view_ci") }
fun canViewCISync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("view_ci", workspaceId) }
/**
 * The view_changes pair.
 */
fun canViewChangesForAtLeastOneWorkspaceSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasPrivilegeInAnyWorkspace("view_changes") }
fun canViewChangesSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("view_changes", workspaceId) }
/**
 * The view_contacts pair.
 */
fun canViewContactsForAtLeastOneWorkspaceSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasPrivilegeInAnyWorkspace("view_contacts") }
fun canViewContactsSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("view_contacts", workspaceId) }
/**
 * The view_solutions pair.
 */
fun canViewSolutionsForAtLeastOneWorkspaceSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasPrivilegeInAnyWorkspace("view_solutions") }
fun canViewSolutionsSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("view_solutions", workspaceId) }
fun canViewTimeEntriesSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("view_time_entries", workspaceId) }
/**
 * Named hasAdminTasks rather than can*, but it is still a per-workspace privilege check on
 * admin_tasks.
 */
fun hasAdminTasksSync(interactor: UserPrivilegeInteractor, workspaceId: String?): Boolean = runBlocking { interactor.hasPrivilege("admin_tasks", workspaceId) }
/**
 * From here on every check is an account feature: hasFeature gets only the feature string, so no
 * workspace id can change the answer.
 */
fun hasFormTemplateFeatureSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasFeature("form_template") }
fun hasServiceCatalogFeatureSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasFeature("service_catalog") }
fun isAnalyticsEnabledSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasFeature("analytics_enabled") }
fun isAttachCiVisibleSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasFeature("attach_ci_visible") }
fun isHybridWebSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasFeature("hybrid_web") }
fun isPortalCiSearchEnabledSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasFeature("portal_ci_search_enabled") }
/**
 * portal_requester_search is a feature, checked independently of the view_contacts privilege.
 */
fun isPortalRequesterSearchSync(interactor: UserPrivilegeInteractor): Boolean = runBlocking { interactor.hasFeature("portal_requester_search") }
