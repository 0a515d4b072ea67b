package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.app.TalneRoApp;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The application's object graph. TalneRoApp builds it once in onCreate.
 */
@Singleton
@Component(modules = {AppModule.class, DataModule.class, SigninModule.class})
public interface AppComponent {

    UserComponent.Factory userComponentFactory();

    /** The application the graph was made for. */
    TalneRoApp application();

    /** The app's user graph, the one that TalneRoApp.getUserComponent hands out. */
    default UserComponent getUserComponent() {
        return application().getUserComponent();
    }

    /** The ticket detail objects of one ticket detail session, made on its first use. */
    /** The change plan edit screen's graph, under the name that screen asks for it by. */
    default ChangePlanEditComponent.Factory getChangeComponent() {
        return getUserComponent().changePlanEditComponentFactory();
    }

    /** The change planning screen's graph, under the name that screen asks for it by. */
    default ChangePlanningComponent.Factory changePlaningSubcomponentFactory() {
        return getUserComponent().changePlanningComponentFactory();
    }

    default TicketDetailComponent getTicketDetailComponent(String ticketSessionId, String ticketDisplayId) {
        return TicketDetailSessions.get(getUserComponent(), ticketSessionId, ticketDisplayId);
    }

    /** Ends a ticket detail session: its objects are made anew if the session is used again. */
    default void releaseTicketDetailComponent(String ticketSessionId) {
        TicketDetailSessions.release(getUserComponent(), ticketSessionId);
    }

    AssetDetailOverviewComponent.Factory assetDetailOverviewComponent();

    AssetDetailComponent.Factory assetDetailComponent();

    FormDateTimeFieldComponent.Factory formDateTimeFieldComponent();

    RequesterFieldComponent.Factory requesterFieldComponent();

    SearchableLookupFieldComponent.Factory searchableLookupFieldComponent();

    /** The maintenance window field of the forms: its presenter needs nothing of the graph. */
    default ui.factory.ReportInjector.Factory formMaintenanceWindowComponent() {
        return () -> view -> view.setPresenter(new formpresenter.FormMaintenanceWindowPresenter());
    }

    /** The nested date field of the forms: it formats the ranges it shows. */
    default ui.factory.FieldInjector.Factory formFieldViewComponent() {
        return () -> view -> com.talnero.helpdesk.ui.common.form.fields.DateUseCaseInjector.setFormatDateUseCase(view,
                new talnero.libraries.common.business.domain.date.usecase.FormatDateUseCase());
    }

    /** The catalog item's request screen takes its component under this name. */
    default ServiceCatalogRequestItemComponent.Factory serviceCatalogRequestItemComponent() {
        return getUserComponent().serviceCatalogRequestItemComponentFactory();
    }

    default ChipListFieldComponent.Factory chipListFieldComponent() {
        return new ChipListFieldComponent.Factory() {
        };
    }

    AssetListComponent.Factory assetListComponent();

    AssetCreateEditComponent.Factory assetCreateEditComponent();

    AssociateAssetComponent.Factory associateAssetComponent();

    AssociateCIComponent.Factory associateCIComponentFactory();

    /** The scan matches' list takes its component under this name. */
    default AssetListComponent.Factory assetComponent() {
        return assetListComponent();
    }

    /** The signed-in user's graph, under the name the to-do page reaches it by. */
    default UserComponent userComponent() {
        return getUserComponent();
    }

    /** The note screen's component, in the signed-in user's graph. */
    default AddEditNoteComponent.Factory addEditNoteComponentFactory() {
        return getUserComponent().addEditNoteComponentFactory();
    }

    /** The requested item sheet's component, in the signed-in user's graph. */
    default TicketItemComponents.RequestedItemDetail.Factory ticketRequestedItemDetailComponentFactory() {
        return getUserComponent().ticketRequestedItemDetailComponentFactory();
    }

    /** The search screen's component, in the signed-in user's graph. */
    default SearchComponent.Factory getSearchComponentBuilder() {
        return getUserComponent().searchComponentFactory();
    }

    default SearchComponent.Factory customerSearchComponentFactory() {
        return getUserComponent().searchComponentFactory();
    }
    /** The user graph, under the name the bulk action failure screens reach their components by. */
    default UserComponent getTicketComponent() {
        return getUserComponent();
    }

    /** The user graph, under the name the task form reaches its component by. */
    default UserComponent getTaskComponent() {
        return getUserComponent();
    }

    default TimeLogsComponent.Factory timeLogsComponentFactory() {
        return getUserComponent().timeLogsComponentFactory();
    }

    default AddEditTimeEntryComponent.Factory addEditTimeEntryComponentFactory() {
        return getUserComponent().addEditTimeEntryComponentFactory();
    }

    /** The on-call groups screen's component, in the signed-in user's graph. */
    default TicketActionComponents.OcsGroups.Factory ocsGroupsComponentFactory() {
        return getUserComponent().ocsGroupsComponentFactory();
    }

    /** The canned responses screen's component, in the signed-in user's graph. */
    default TicketActionComponents.CannedResponse.Factory cannedResponseComponentFactory() {
        return getUserComponent().cannedResponseComponentFactory();
    }

    /** The form template chooser's component, in the signed-in user's graph. */
    default FormTemplateChooserComponent.Factory fragmentComponentBuilder() {
        return getUserComponent().formTemplateChooserComponentFactory();
    }

    SettingsComponent.Factory settingsComponentFactory();

    RegisterServiceComponent.Factory getRegisterServiceComponentBuilder();

    NotificationComponents.PushReceiverComponent.Factory getPushReceiverComponentBuilder();

    NotificationComponents.TodoWorkerComponent.Factory getTodoWorkerComponentBuilder();

    NotificationComponents.DashboardWidgetComponent.Factory dashboardWidgetComponentFactory();

    NotificationComponents.MainComponent.Factory mainComponent();

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance TalneRoApp app);
    }
}
