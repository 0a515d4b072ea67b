/*
 * Defines the Dagger subcomponent for a signed-in user's screens, built on HomeModule and the
 * three injector interfaces it extends. Most members hand out a factory for a child subcomponent,
 * so each screen makes its own graph from this one; a few inject or provide directly. The default
 * create returns this same object, so code holding a UserComponent can call create() as if it were
 * a factory without building a new graph.
 */
package com.talnero.helpdesk.app.di;

import dagger.Subcomponent;

/**
 * The graph of the screens that work with the helpdesk user's data, from login on. It hands out
 * the screens' components.
 */
@Subcomponent(modules = HomeModule.class)
public interface UserComponent extends HomeInjector, ListsInjector, TasksInjector {

    SigninComponents.Splash.Factory screenInjectorFactory();

    AssetAssociationsComponent.Factory getAssetAssociationsComponentFactory();

    SigninComponents.LoginDomain.Factory loginDomainComponentFactory();

    SigninComponents.LoginCredentials.Factory loginCredentialsComponentFactory();

    SigninComponents.ForgotLoginInfo.Factory forgotLoginInfoComponentFactory();

    SigninComponents.LoginSso.Factory loginSsoComponentFactory();

    SigninComponents.FreshIdRedirection.Factory freshIdRedirectionComponentFactory();

    SigninComponents.LoginAccountSelection.Factory loginAccountSelectionComponentFactory();

    ChangeListComponent.Factory changeListComponentFactory();
    ChangeDetailComponent.Factory changeDetailComponentFactory();
    ChangeCreateEditComponent.Factory getChangeCreateEditComponentFactory();
    ChangePlanEditComponent.Factory changePlanEditComponentFactory();
    ChangePlanningComponent.Factory changePlanningComponentFactory();
    /**
     * Provides the note API itself, not a factory, so callers get it straight from the user graph.
     */
    com.talnero.helpdesk.data.note.NoteApi noteApi();
    AssociatedTicketsComponent.Factory associatedTicketsComponentFactory();
    AssociateTicketsComponent.Factory associateTicketsComponentFactory();
    FormTemplateChooserComponent.Factory formTemplateChooserComponentFactory();
    /**
     * This activity is injected from the user graph directly, with no screen subcomponent of its
     * own.
     */
    void inject(com.talnero.helpdesk.ui.user.customer.activity.AddNewCustomerActivity activity);
    OverdueListComponent.Factory overdueListComponentFactory();
    ServiceCatalogListComponent.Factory serviceCatalogListFragmentComponent();

    ServiceCatalogRequestItemComponent.Factory serviceCatalogRequestItemComponentFactory();

    AccountComponent.Factory accountComponentFactory();

    TicketCreateHybridComponent.Factory ticketCreateHybridComponentFactory();

    TicketCreateEditComponent.Factory ticketCreateEditComponentFactory();
    /**
     * Each TicketListComponent made by this factory has its own TicketScope, so two ticket lists
     * do not share a ticket repository.
     */
    TicketListComponent.Factory ticketListComponentFactory();

    TicketDetailComponent.Factory ticketDetailComponentFactory();

    TicketActionComponents.OcsGroups.Factory ocsGroupsComponentFactory();
    TicketActionComponents.DueDate.Factory dueDateComponentFactory();
    TicketActionComponents.AddWatchers.Factory addWatchersComponentFactory();
    RelatedTicketsComponent.Factory relatedTicketsComponentFactory();
    TicketActionComponents.MoveWorkspace.Factory moveWorkspaceComponentFactory();
    TicketActionComponents.RequestApproval.Factory requestApprovalComponentFactory();
    TicketActionComponents.CannedResponse.Factory cannedResponseComponentFactory();
    TicketItemComponents.RequestedItemDetail.Factory ticketRequestedItemDetailComponentFactory();

    /**
     * Merge, search and confirmation are separate subcomponents, each with its own TicketScope and
     * so its own ticket repository.
     */
    TicketMergeComponents.Merge.Factory ticketMergeComponentFactory();

    TicketMergeComponents.Search.Factory ticketMergeSearchComponentFactory();

    TicketMergeComponents.Confirmation.Factory ticketMergeConfirmationComponentFactory();

    com.talnero.helpdesk.ui.user.ticket.activity.TicketBulkFailedComponents.CloseList.Factory getBulkCloseFailedTicketListComponent();

    com.talnero.helpdesk.ui.user.ticket.activity.TicketBulkFailedComponents.CloseProperties.Factory getBulkCloseFailedTicketPropertiesComponent();

    com.talnero.helpdesk.ui.user.ticket.activity.TicketBulkFailedComponents.MoveList.Factory getBulkMoveFailedTicketListComponent();

    SettingsScreensComponent.Factory settingsDetailComponentFactory();

    /**
     * This user graph. TalneRoApp makes it once; the home screen reaches it through the app graph
     * as getUserComponent().create().
     */
    default UserComponent create() {
        // Returns this graph unchanged; no new bindings or scoped instances are created.
        return this;
    }

    @Subcomponent.Factory
    interface Factory {
        /**
         * Unlike the default create above, each call here makes a new user graph.
         */
        UserComponent create();
    }
}
