/*
 * Edits an existing ticket for a requester. Attaching a view runs bindView, which starts
 * loadEditForm: it fetches the form fields and the business rules together, locks the status field
 * on request, applies defaults, and hands the map to onEditFormLoaded, which builds the
 * TicketFormParams later evaluations use. onSubmit checks each field's validity and the rule
 * validation message, then either hands the built fields to the view in list-view mode or runs the
 * edit use case and reports the outcome through onEditSuccess or showEditError. isReady turns true
 * after the first field selection, and notifyReady then calls showAgents. Both requests add their
 * disposables to the inherited disposables.
 */
package ticket.form;

import businessrules.ServiceCatalogRequestParams;
import businessrules.TicketFormParams;

import com.talnero.helpdesk.R;
import usecase.FetchTicketFormUseCase;
import usecase.PortalConfig;

import analytics.AnalyticsTracker;

import formdefaults.FormDefaultsApplier;

import option.ApprovalTypeOption;

import kotlin.Unit;

import El.c_2;

import Bl.w_2;

import runner.UseCaseRunner;

import template.TemplateItemViewModel;

import android.content.Context;

import app.ticket.ui.TicketFilterView;

import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;

import formmodel.FormFieldModel;

import talnero.features.supportportal.domain.usecase.ticket.EditRequesterTicketUseCase;
import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.common.business.data.model.AdditionalAction;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import util.TextHelper;

import base.BaseView;
import base.SchedulerProvider;

/**
 * Presenter for editing a ticket from the requester portal.
 */
public class EditRequesterTicketPresenter extends TicketFormPresenter {
    private Long ticketIdValue;
    private FSCommonInteractor fsCommonInteractor;
    private EditRequesterTicketUseCase editTicketUseCase;
    private FetchTicketFormUseCase fetchUseCase;

    private boolean statusLocked;
    private boolean isReady;
    private boolean useListView;
    private String ticketIdText;
    private String requesterName;
    /**
     * showContent calls isEmpty on this list, so it must not be null.
     */
    private List pendingTasks;
    private AnalyticsTracker analyticsTracker;

    public EditRequesterTicketPresenter(Context context, UserInteractor userInteractor, TicketInteractor ticketInteractor, FSCommonInteractor fsCommonInteractor, AnalyticsTracker analyticsTracker, TicketType ticketType, String ticketIdText, List formItems, String ticketId, boolean statusLocked, boolean useListView, String requesterName, ApprovalTypeOption fieldFilter, List pendingTasks, EditRequesterTicketUseCase editTicketUseCase, PortalConfig portalConfig, FetchTicketFormUseCase fetchUseCase, Long ticketIdValue) {
        // Passes newForm as false, so rules are fetched as EDIT_FORM and evaluations never call
        // applyFieldState.
        super(userInteractor, context, ticketType, ticketInteractor, false, fieldFilter, portalConfig);
        this.fsCommonInteractor = fsCommonInteractor;
        setFormItems(formItems);

        this.ticketIdText = ticketIdText;
        // ticketId keys the form fetch, ticketIdText is parsed for the edit request, and
        // ticketIdValue feeds the rules fetch and group selection.
        this.ticketId = ticketId;
        this.statusLocked = statusLocked;
        this.useListView = useListView;
        this.requesterName = requesterName;
        this.pendingTasks = pendingTasks;
        this.analyticsTracker = analyticsTracker;
        this.editTicketUseCase = editTicketUseCase;
        this.fetchUseCase = fetchUseCase;
        this.ticketIdValue = ticketIdValue;
    }

    @Override
    public void onResume(){

    }

    @Override
    public void onFormConfigLoaded(ApprovalTypeOption approvalType) {

    }

    @Override
    public void onViewAttached(BaseView view) {
        bindView((TicketFilterView) view);
    }

    @Override
    public void onRetry() {
        // Re-evaluates with the current requestParams and fetches nothing, so onEditFormLoaded
        // must have run first.
        loadFormData();
    }

    @Override
    public void onDataChanged(TemplateItemViewModel item) {

    }

    @Override
    public void onSubmit(Map filters, List validationErrors) {
        if(view == null)
            return;

        ((TicketFilterView)view).showLabels();

        if (filters == null) {
            return;
        }

        // the first invalid field stops the submission
        Iterator iterator = filters.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry mapEntry = (Map.Entry)iterator.next();

            // Entries with a null key or value are skipped.
            if(mapEntry.getKey() == null || mapEntry.getValue() == null){
                continue;
            }

            if(!((FormFieldModel) mapEntry.getValue()).isValid()){
                ((TicketFilterView) view).showDateValue((String)mapEntry.getKey(), context.getString(R.string.forms_field_invalid));
                return;
            }
        }

        // A rule validation message blocks the submission and is shown instead.
        String queryString = requestParams.getValidationMessage();

        if (TextHelper.hasText(queryString)) {
            ((TicketFilterView) view).setSearchQuery(queryString);
        } else {
            // false keeps disabled fields and drops workspace_id.
            List fields = buildFormFields(filters, false);

            if (useListView) {
                ((TicketFilterView) view).showStatuses(fields);
            } else {
                ((TicketFilterView) view).showSavedFilters();

                // ticketIdText must be a decimal number; otherwise Long.parseLong throws
                // NumberFormatException.
                EditRequesterTicketUseCase.EditRequesterTicketUseCaseParam params = new EditRequesterTicketUseCase.EditRequesterTicketUseCaseParam(Long.parseLong(ticketIdText), fields);
                c_2 editDisposable = UseCaseExtensionKt.invokeRX(editTicketUseCase, params)
                        .d(SchedulerProvider.uiThread())
                        .v(unit -> onEditSuccess((kotlin.Unit) unit), th -> showEditError((Throwable) th));

                disposables.c(editDisposable);
            }
        }
    }

    @Override
    public void onFieldSelected(FormFieldModel m) {
        // A group change is passed on before the rules are evaluated.
        if ("group_id".equals(m.getName())) {
            onGroupSelected(m.getValue(), getTicketIdAsString());
        }

        super.onFieldSelected(m);
        // Set only after the base evaluation, so showAgents follows the first field selection.
        isReady = true;

        notifyReady();
    }

    private void notifyReady() {
        if ((view != null) && (isReady)) {
            ((TicketFilterView) view).showAgents();
        }
    }

    @Override
    public void onAdditionalAction(AdditionalAction action) {
        if (view != null) {
            String str = action.getActionName();
            // A null action name makes the switch throw NullPointerException; any unlisted name
            // does nothing.
            switch (str) {
                case "Add Time":
                    ((TicketFilterView) view).closeFilters();
                    break;
                case "Child Tickets":
                    ((TicketFilterView) view).showDateRange(requesterName, formState);
                    break;
                case "Tasks":
                    // Task permission is checked against the workspace taken from the form.
                    String workspaceId = getWorkspaceId();
                    ((TicketFilterView) view).setFilterFlags(commonInteractor.canManageTicketTasks(workspaceId), false, workspaceId);
                    break;
            }
        }
    }

    @Override
    public void showContent() {
        if (view != null) {
            // Pending tasks take precedence over the loaded and empty states.
            if (
                !pendingTasks.isEmpty()
            ) {
                ((TicketFilterView) view).hideLoading();
            } else
            if (loaded) {
                ((TicketFilterView) view).hideFilters();
            } else {
                ((TicketFilterView) view).showEmptyFilters();
            }
        }
    }

    private void onEditSuccess(kotlin.Unit unused) {
        showEditSuccess();
    }

    private void showEditError(Throwable th) {
        if (view != null) {
            ((TicketFilterView) view).resetPagination();
            handleError(th, ErrorDisplayType.Message);
        }
    }

    private void showEditSuccess() {
        if (view != null) {
            ((TicketFilterView) view).showTicketPreview(null);
            analyticsTracker.track("Ticket Edited");
        }
    }

    public void loadEditForm(String requesterTicketId) {
        if(view != null) {
            ((TicketFilterView)view).showRequesterPicker();
            FetchTicketFormUseCase.Params params = new FetchTicketFormUseCase.Params(ticketId, fieldFilter);
            // The form is fetched by ticketId and fieldFilter, while the rules use the id passed
            // in.
            w_2 single = UseCaseRunner.execute(fetchUseCase, params).p(fields -> {
                return identityMap((Map) fields);
            });

            // the form is shown once both the fields and the business rules are loaded
            c_2 fetchFormDisposable = w_2.C(single, fetchTicketRules(requesterTicketId).c(w_2.o(true)), (s, b) -> {
                return identityMapWithFlag((Map) s, (Boolean) b);
            }).p(filters -> lockStatusField((Map) filters))
                    .p(result -> applyFormDefaults((Map) result))
                    .d(SchedulerProvider.uiThread())
                    .v(f -> onEditFormLoaded((Map) f), th -> showLoadError((Throwable) th));

            // Kept so the combined fetch can be disposed with the presenter.
            disposables.c(fetchFormDisposable);
        }
    }

    private static Map identityMap(Map map2) {
        return map2;
    }

    private static Map identityMapWithFlag(Map map2, Boolean b) {
        return map2;
    }

    private Map lockStatusField(Map map) {
        FormFieldModel statusField;
        // The status field is made read-only only when the map has a status entry and statusLocked
        // is set; the same map is returned in every case.
        if (map.containsKey("status")) {
            statusField = ((FormFieldModel)map.get("status"));
            if (statusLocked) {
                statusField.setEditable(false);
            }

            return map;
        }

        return map;
    }

    private Map applyFormDefaults(Map map) {
        // Defaults are applied after the status lock, on the map already passed through
        // lockStatusField.
        return FormDefaultsApplier.apply(map, fsCommonInteractor, context);
    }

    public void bindView(TicketFilterView view) {
        // Calls the base attach directly, because this class's onViewAttached calls back into
        // bindView.
        super.onViewAttached(view);
        loadEditForm(getTicketIdAsString());
    }

    private void onEditFormLoaded(Map fields) {
        if (view != null) {
            ((TicketFilterView) view).resetFilterState();

            // Built from businessRulesHolder, which the combined fetch has already filled when
            // rules are enabled; onRetry and field selection depend on this object.
            requestParams = new TicketFormParams(
                    ticketType,
                    ServiceCatalogRequestParams.FormType.EDIT_FORM,
                    ServiceCatalogRequestParams.BusinessRulesRequest.REQUESTER,
                    businessRulesHolder.getBusinessRule(),
                    businessRulesHolder.getTicketFields(),
                    new TicketFormParams.FormValues(fields, requesterName),
                    commonInteractor.getCurrentUserProperties(),
                    commonInteractor.getCurrentUserFields(),
                    commonInteractor.getCurrentAccountPortal(),
                    commonInteractor.getAccountId()
            );

            ((TicketFilterView)view).applyFilters(fields);
            // A field selected before the form finished loading now shows the agents.
            notifyReady();
        }
    }

    private void showLoadError(Throwable th) {
        if (view != null) {
            ((TicketFilterView) view).resetFilterState();
            handleError(th, ErrorDisplayType.View);
        }
    }

    private String getTicketIdAsString() {
        // Gives null when ticketIdValue is null.
        return ticketIdValue != null ? String.valueOf(ticketIdValue) : null;
    }

    @Override
    public void onPause() {

    }
}
