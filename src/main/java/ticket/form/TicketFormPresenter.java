/*
 * Base for ticket form presenters: it takes the portal from the PortalConfig and hands it, with
 * the other arguments, to the parent presenter. Its own work is narrowing agents by group: the
 * view, cast to TicketFilterView, supplies the agent field, the ticket interactor supplies the
 * group's agent ids, and the field's allowed options are cut down to them.
 */
package ticket.form;

import android.content.Context;

import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;

import app.ticket.ui.TicketFilterView;
import base.BaseView;
import base.SchedulerProvider;
import filter.AssetFilter;
import formmodel.FormFieldModel;
import formmodel.FormOptionFieldViewModel;
import option.ApprovalTypeOption;
import talnero.features.ticket.data.model.TicketType;
import usecase.PortalConfig;

/**
 * A ticket form's presenter for the portal its config names: it keeps the form's items and, when
 * a group is picked, narrows the agent field to the group's agents.
 */
public abstract class TicketFormPresenter extends AbstractTicketFormPresenter {
    protected List formItems;

    protected TicketFormPresenter(UserInteractor userInteractor, Context context, TicketType ticketType,
                                  TicketInteractor ticketInteractor, boolean newForm, ApprovalTypeOption fieldFilter,
                                  PortalConfig portalConfig) {
        super(userInteractor, context, portalConfig.getPortal(), ticketType, ticketInteractor, newForm, fieldFilter);
    }

    public void setFormItems(List formItems) {
        this.formItems = formItems;
    }

    @Override
    public void onViewAttached(BaseView view) {
        attachView(view);
    }

    /** Leaves only the picked group's agents among the agent field's options; none picked keeps them all. */
    protected void onGroupSelected(String groupId, String ticketId) {
        if (view == null) {
            return;
        }
        // A missing agent field, or one that isn't an option field, leaves the form unchanged.
        FormFieldModel agents = ((TicketFilterView) view).findFilterItem("responder_id");
        if (!(agents instanceof FormOptionFieldViewModel)) {
            return;
        }
        // No group resets the allowed options to null, so all options show again.
        if (groupId == null || groupId.isEmpty()) {
            ((FormOptionFieldViewModel) agents).setAllowedOptions(null);
            ((TicketFilterView) view).updateFilterItem("responder_id", agents);
            return;
        }
        // A non-numeric group id reaches the interactor as null.
        disposables.c(ticketInteractor.getRequesterAgentForGroup(parseId(groupId), null)
                .d(SchedulerProvider.uiThread())
                .v(ids -> {
                    // Returned ids are compared as strings with the option ids; e.g. ids [12, 40]
                    // keep only the options "12" and "40", in the options' order.
                    List<String> groupAgents = new ArrayList<>();
                    for (Object id : (List) ids) {
                        groupAgents.add(String.valueOf(id));
                    }
                    List<AssetFilter> allowed = new ArrayList<>();
                    for (AssetFilter option : ((FormOptionFieldViewModel) agents).getOptions()) {
                        if (groupAgents.contains(option.getId())) {
                            allowed.add(option);
                        }
                    }
                    ((FormOptionFieldViewModel) agents).setAllowedOptions(allowed);
                    // If the view went away meanwhile, the model is narrowed but not redrawn; the
                    // error lambda does nothing, leaving the field as it was.
                    if (view != null) {
                        ((TicketFilterView) view).updateFilterItem("responder_id", agents);
                    }
                }, error -> { }));
    }

    /**
     * e.g. "15" gives 15, and "abc" or "" gives null.
     */
    private static Long parseId(String id) {
        try {
            return Long.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
