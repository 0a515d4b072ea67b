/*
 * Loads the ticket's canned responses, groups them by folder for the view, and fetches one
 * response's content when it is clicked or selected. loadCannedResponses fills folderOfResponse,
 * and withContent reads it to send each response's folder id along with its id, so content
 * requests rely on an earlier load. Each request calls view.dismissProblems before it starts and
 * view.showNoProblems when it ends, whether it succeeds or fails. A result or error reaches the
 * view only if the view is still attached. showResponse and insertResponse hand off to the click
 * and select handlers.
 */
package views;

import app.ticket.ui.ProblemsView;

import base.AppSchedulers;
import base.BasePresenter;

import Bl.w_2;

import com.talnero.helpdesk.data.ticket.model.CannedResponseHolder;
import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.ui.user.ticket.adapter.CannedResponseParentAdapter;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import model.CannedResponseViewModel;

import preview.PreviewContentViewModel;

import talnero.features.ticket.data.model.detail.TicketDetailsAgent;
import talnero.features.ticket.data.repository.TicketRepository;
import talnero.libraries.httpclient2.exception.HttpClient2Exception;

/** The canned responses of a ticket's workspace: listed by folder, previewed, or handed back to the reply. */
public class CannedResponsePresenterImpl extends BasePresenter<ProblemsView> implements CannedResponsePresenter {
    private final TicketInteractor ticketInteractor;
    private final TicketRepository ticketRepository;
    /**
     * loadCannedResponses parses this with Long.parseLong on the calling thread, so a value that
     * is not a whole number throws NumberFormatException before any request starts.
     */
    private final String ticketDisplayId;
    /**
     * Maps each loaded response id to its folder id. Nothing here clears it, so a later load
     * overwrites entries with the same id and keeps the rest.
     */
    private final Map<String, String> folderOfResponse = new HashMap<>();

    @Inject
    public CannedResponsePresenterImpl(UserInteractor userInteractor, TicketInteractor ticketInteractor, TicketRepository ticketRepository,
                                       String ticketDisplayId) {
        super(userInteractor);
        this.ticketInteractor = ticketInteractor;
        this.ticketRepository = ticketRepository;
        this.ticketDisplayId = ticketDisplayId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadCannedResponses() {
        view.dismissProblems();
        long ticketId = Long.parseLong(ticketDisplayId);
        // Both lookups block inside one callable, so the workspace's canned responses are
        // requested only after the ticket's details have returned its workspace id.
        disposables.add(Single.fromCallable(() -> {
                    TicketDetailsAgent ticket = (TicketDetailsAgent) BuildersKt.runBlocking(Dispatchers.getIO(),
                            (scope, c) -> {
                                try {
                                    return ticketRepository.getTicketDetailsForAgent(ticketId, false, c);
                                } catch (HttpClient2Exception.ServerException e) {
                                    throw new IllegalStateException(e.getMessage(), e);
                                }
                            });
                    return ((w_2<List<CannedResponseHolder.CannedResponse>>) ticketInteractor.getCannedResponses(String.valueOf(ticket.getWorkspaceId())))
                            .single().blockingGet();
                })
                .compose(AppSchedulers.<List<CannedResponseHolder.CannedResponse>>singleSchedulers())
                .subscribe(responses -> {
                    // LinkedHashMap keeps folders in the order their first response arrives. For
                    // example, responses in folders A, B, A give folder A with two rows, then
                    // folder B with one.
                    Map<String, List<CannedResponseViewModel>> byFolder = new LinkedHashMap<>();
                    for (CannedResponseHolder.CannedResponse response : responses) {
                        // Stored here so that withContent can later send the folder id with the
                        // response id.
                        folderOfResponse.put(response.getId(), response.getFolderId());
                        // Rows keep only id and title; their content is fetched per response in
                        // withContent.
                        byFolder.computeIfAbsent(response.getFolderId(), id -> new ArrayList<>())
                                .add(new CannedResponseViewModel(response.getId(), response.getTitle(), null));
                    }
                    List<CannedResponseParentAdapter.Folder> folders = new ArrayList<>();
                    for (Map.Entry<String, List<CannedResponseViewModel>> folder : byFolder.entrySet()) {
                        folders.add(new CannedResponseParentAdapter.Folder(folder.getKey(), folder.getValue()));
                    }
                    // The view may have detached before the result arrives, so it is checked
                    // before use.
                    if (view != null) {
                        view.showNoProblems();
                        view.showProblems(folders);
                        // With no responses the view also gets refreshProblems, the same call
                        // showEmpty makes.
                        if (folders.isEmpty()) {
                            view.refreshProblems();
                        }
                    }
                }, error -> {
                    if (view != null) {
                        view.showNoProblems();
                        showError(error, ErrorDisplayType.Message);
                    }
                }));
    }

    @Override
    public void onCannedResponseClicked(CannedResponseViewModel response) {
        // The preview takes its title from the clicked row and its content from the fetched text.
        withContent(response, content -> {
            PreviewContentViewModel preview = new PreviewContentViewModel();
            preview.setTitle(response.getTitle());
            preview.setContent(content);
            view.setProblemSource(preview);
        });
    }

    @Override
    public void onCannedResponseSelected(CannedResponseViewModel response) {
        // The fetched content is passed on with a new empty list.
        withContent(response, content -> view.showProblemSearch(content, new ArrayList<>()));
    }

    @SuppressWarnings("unchecked")
    private void withContent(CannedResponseViewModel response, io.reactivex.rxjava3.functions.Consumer<String> then) {
        view.dismissProblems();
        disposables.add(((w_2<String>) ticketInteractor.getCannedResponseContent(response.getId(), folderOfResponse.get(response.getId()))).single()
                .compose(AppSchedulers.<String>singleSchedulers())
                .subscribe(content -> {
                    if (view != null) {
                        view.showNoProblems();
                        then.accept(content);
                    }
                }, error -> {
                    if (view != null) {
                        view.showNoProblems();
                        showError(error, ErrorDisplayType.Message);
                    }
                }));
    }

    @Override
    public void showResponse(CannedResponseViewModel response) {
        onCannedResponseClicked(response);
    }

    @Override
    public void insertResponse(CannedResponseViewModel data) {
        onCannedResponseSelected(data);
    }

    @Override
    public void showEmpty() {
        // Makes the same call that loadCannedResponses makes when it finds no responses.
        view.refreshProblems();
    }
}
