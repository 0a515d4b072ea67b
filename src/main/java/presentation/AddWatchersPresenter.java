/*
 * On attach, loads the agents, turns each into an ApprovalTypeOption and keeps those not already
 * watching in a list in memory. filter searches that list by name or email and shows the matches.
 * The view holds the picks: onAgentClicked updates them, and onAddAsWatchersClicked reads them
 * back and calls the repository once per picked agent, off the main thread.
 */
package presentation;

import app.ticket.ui.TicketSearchView;

import base.AppSchedulers;
import base.BasePresenter;

import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import option.ApprovalTypeOption;

import runner.UseCaseRunner;

import talnero.features.ticket.data.repository.TicketRepository;
import talnero.libraries.common.business.data.model.Agent;
import talnero.libraries.common.business.domain.model.AgentsGroupsRelationModel;
import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase;

/**
 * The add watchers sheet of a ticket: finds agents by name among those not yet watching it, and
 * makes the picked ones its watchers.
 */
public class AddWatchersPresenter extends BasePresenter<TicketSearchView> {
    private final String ticketDisplayId;
    private final List<ApprovalTypeOption> alreadyAddedWatchers;
    private final TicketRepository ticketRepository;
    private final AgentsGroupsRelationUseCase agentsUseCase;
    private final List<ApprovalTypeOption> agents = new ArrayList<>();
    /**
     * Starts empty, and every string contains the empty string, so before any typing filter shows
     * every loaded agent.
     */
    private String query = "";

    @Inject
    public AddWatchersPresenter(UserInteractor userInteractor, String ticketDisplayId, List<ApprovalTypeOption> alreadyAddedWatchers,
                                TicketRepository ticketRepository, AgentsGroupsRelationUseCase agentsUseCase) {
        super(userInteractor);
        this.ticketDisplayId = ticketDisplayId;
        this.alreadyAddedWatchers = alreadyAddedWatchers;
        this.ticketRepository = ticketRepository;
        this.agentsUseCase = agentsUseCase;
    }

    @Override
    public void attachView(TicketSearchView view) {
        super.attachView(view);
        disposables.add(UseCaseRunner.execute(agentsUseCase, new AgentsGroupsRelationUseCase.AgentsGroupsRelationUseCaseParams()).single()
                .compose(AppSchedulers.<AgentsGroupsRelationModel>singleSchedulers())
                .subscribe(model -> {
                    // Clears the list first, so a second attach does not add each agent twice.
                    agents.clear();
                    for (Agent agent : model.getAgentsMap().values()) {
                        ApprovalTypeOption option = new ApprovalTypeOption(agent.getName(), agent.getEmail(), String.valueOf(agent.getId()), null);
                        // Exclusion goes by ApprovalTypeOption's equals, so that method decides
                        // what counts as the same watcher.
                        if (!alreadyAddedWatchers.contains(option)) {
                            agents.add(option);
                        }
                    }
                    // Reapplies the last query, so text typed before the agents arrived still
                    // narrows the list.
                    filter(query);
                }, error -> showError(error, ErrorDisplayType.Message)));
    }

    /** Lists the agents whose name or email holds the text. */
    public void filter(String text) {
        // Lowercases with Locale.ROOT so matching does not change with the device language; null
        // counts as an empty query.
        query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        if (view == null) {
            return;
        }
        List<ApprovalTypeOption> found = new ArrayList<>();
        for (ApprovalTypeOption agent : agents) {
            // String.valueOf turns a null name or email into the text "null", so this line does
            // not throw; for example, the query "jo" matches the name "Joan".
            if (String.valueOf(agent.getName()).toLowerCase(Locale.ROOT).contains(query)
                    || String.valueOf(agent.getEmail()).toLowerCase(Locale.ROOT).contains(query)) {
                found.add(agent);
            }
        }
        view.showSearch();
        if (found.isEmpty()) {
            view.showSearchEmpty();
        } else {
            view.clearSearch();
            view.showSearchResults(found);
        }
    }

    /** Picks or drops the agent; the add button shows while any is picked. */
    public void onAgentClicked(int position, ApprovalTypeOption agent) {
        view.selectSearchResult(position, agent);
        // Relies on the view's own count of picks, so the presenter keeps no selection state.
        if (view.getSearchCount() > 0) {
            view.openSearch();
        } else {
            view.closeSearch();
        }
    }

    /** Makes every picked agent a watcher of the ticket, then closes the sheet. */
    @SuppressWarnings("unchecked")
    public void onAddAsWatchersClicked() {
        // Copies the view's list, so the background loop does not read it while the UI changes it.
        List<ApprovalTypeOption> picked = new ArrayList<>((List<ApprovalTypeOption>) view.getSearchResults());
        // A display id that is not a number throws NumberFormatException here, on the calling
        // thread, before any request is sent.
        long ticketId = Long.parseLong(ticketDisplayId);
        disposables.add(Single.fromCallable(() -> {
                    for (ApprovalTypeOption agent : picked) {
                        long userId = Long.parseLong(agent.getId());
                        // Blocks the worker thread on each suspend call in turn, so agents are
                        // added one at a time. A failure stops the loop and reaches showError, and
                        // the agents already added stay added.
                        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> ticketRepository.watchTicket(ticketId, userId, c));
                    }
                    return picked.size();
                })
                .compose(AppSchedulers.<Integer>singleSchedulers())
                .subscribe(count -> {
                    if (view != null) {
                        view.hideSearch();
                    }
                }, error -> showError(error, ErrorDisplayType.Message)));
    }
}
