/*
 * Fetches an incident's on-call groups once per loadOcsGroups call and gives them to the view as
 * one OcsGroupsViewModel. The view gets hideRequester before the request and clearRequester after
 * it, whether it succeeds or fails. Results and errors are dropped if the view has detached.
 */
package views;

import app.ticket.ui.RequesterView;

import base.AppSchedulers;
import base.BasePresenter;

import Bl.w_2;

import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import model.OcsGroupsViewModel;

/** Loads an incident's on-call groups for the on-call groups screen. */
public class OcsGroupsPresenterImpl extends BasePresenter<RequesterView> implements OcsGroupsPresenter {
    private final TicketInteractor ticketInteractor;

    @Inject
    public OcsGroupsPresenterImpl(UserInteractor userInteractor, TicketInteractor ticketInteractor) {
        super(userInteractor);
        this.ticketInteractor = ticketInteractor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadOcsGroups(String incidentId) {
        view.hideRequester();
        disposables.add(((w_2<List<Object>>) ticketInteractor.getOcsGroups(incidentId)).single()
                .compose(AppSchedulers.<List<Object>>singleSchedulers())
                .subscribe(groups -> {
                    if (view != null) {
                        view.clearRequester();
                        // The groups are copied into a new list before they are wrapped.
                        view.showRequester(new OcsGroupsViewModel(new ArrayList<>(groups)));
                    }
                }, error -> {
                    if (view != null) {
                        view.clearRequester();
                        showError(error, ErrorDisplayType.Message);
                    }
                }));
    }

    @Override
    public void showError(String error) {
        // Wraps the text in an Exception, so a plain message goes through the same display path as
        // request errors.
        showError(new Exception(error), ErrorDisplayType.Message);
    }
}
