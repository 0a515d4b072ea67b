/*
 * Loads every agent once into a local list. That list backs approver suggestions, found by
 * case-insensitive substring search on name or email, skipping agents already chosen. The approval
 * type starts as the stage's first type and changes only through the type chooser. A request needs
 * at least one approver and a description with visible text. It sends the approver ids, the type
 * id and the raw HTML description for the stage's module and this display id.
 */
package presenter;

import android.text.Html;

import base.AppSchedulers;
import base.BasePresenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnero.helpdesk.data.approvals.ApprovalsApi;
import com.talnero.helpdesk.domain.approval.model.RequestApprovalStageInfo;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import contract.ApprovalView;

import filter.AssetFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import model.ApprovalTypeOption;

import runner.UseCaseRunner;

import talnero.libraries.common.business.data.model.Agent;
import talnero.libraries.common.business.domain.model.AgentsGroupsRelationModel;
import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase;

/**
 * The request approval sheet of a ticket (or another record): finds approvers among the agents, keeps the chosen
 * approval type, and asks the chosen agents to approve with the written description.
 */
public class ApprovalPresenter extends BasePresenter<ApprovalView> {
    private final String ticketDisplayId;
    private final RequestApprovalStageInfo stageInfo;
    private final ApprovalsApi approvalsApi;
    private final AgentsGroupsRelationUseCase agentsUseCase;
    /**
     * Filled by loadApprovalData; until that finishes, searches find nothing.
     */
    private final List<ApprovalTypeOption> agents = new ArrayList<>();
    private AssetFilter approvalType;

    @Inject
    public ApprovalPresenter(UserInteractor userInteractor, String ticketDisplayId, RequestApprovalStageInfo stageInfo,
                             ApprovalsApi approvalsApi, AgentsGroupsRelationUseCase agentsUseCase) {
        super(userInteractor);
        this.ticketDisplayId = ticketDisplayId;
        this.stageInfo = stageInfo;
        this.approvalsApi = approvalsApi;
        this.agentsUseCase = agentsUseCase;
        // Null when the stage offers no types; the form then shows an empty name and the request
        // sends approval_type as JSON null.
        approvalType = stageInfo.getApprovalTypes().isEmpty() ? null : stageInfo.getApprovalTypes().get(0);
    }

    /** Loads the agents to choose from, then shows the form; an initial text is looked up at once. */
    public void loadApprovalData(String initialValue) {
        view.showProgress();
        // Needs an attached view, because progress shows before the request starts.
        disposables.add(UseCaseRunner.execute(agentsUseCase, new AgentsGroupsRelationUseCase.AgentsGroupsRelationUseCaseParams()).single()
                .compose(AppSchedulers.<AgentsGroupsRelationModel>singleSchedulers())
                .subscribe(model -> {
                    // The list is rebuilt even when the view has gone, so a later attach can
                    // search right away.
                    agents.clear();
                    for (Agent agent : model.getAgentsMap().values()) {
                        agents.add(new ApprovalTypeOption(agent.getName(), agent.getEmail(), String.valueOf(agent.getId()), null));
                    }
                    if (view == null) {
                        return;
                    }
                    view.hideProgress();
                    view.showApprovalDetails(approvalType == null ? "" : approvalType.getName(), stageInfo.getRequestTemplate());
                    // The type row shows only when there is a real choice, meaning two or more
                    // types.
                    view.setApprovalTypeVisible(stageInfo.getApprovalTypes().size() > 1);
                    if (initialValue != null) {
                        // Runs only after the agents arrive, so a prefilled text can find matches.
                        searchApprovers(initialValue);
                    }
                }, error -> {
                    if (view != null) {
                        view.hideProgress();
                        view.showGeneralError();
                    }
                }));
    }

    /** Suggests the agents whose name or email holds the text and who are not chosen yet. */
    public void searchApprovers(String prefix) {
        // The text is trimmed and lower-cased in the root locale, so "  Ann " matches the name
        // "Joanne". An empty text matches nobody and clears the suggestions.
        String text = prefix == null ? "" : prefix.trim().toLowerCase(Locale.ROOT);
        List<ApprovalTypeOption> chosen = view.getSelectedApprovers();
        List<ApprovalTypeOption> found = new ArrayList<>();
        for (ApprovalTypeOption agent : agents) {
            // Chosen agents are skipped using equals on ApprovalTypeOption; String.valueOf keeps a
            // null name or email from throwing.
            if (!text.isEmpty() && !chosen.contains(agent)
                    && (String.valueOf(agent.getName()).toLowerCase(Locale.ROOT).contains(text)
                    || String.valueOf(agent.getEmail()).toLowerCase(Locale.ROOT).contains(text))) {
                found.add(agent);
            }
        }
        if (found.isEmpty()) {
            view.clearApproverSuggestions();
        } else {
            view.showApproverSuggestions(found);
        }
    }

    public void onApproversChanged() {
        view.hideErrors();
    }

    public void onApprovalTypeClicked() {
        view.showApprovalTypeOptions(stageInfo.getApprovalTypes());
    }

    public void onApprovalTypeChosen(AssetFilter option) {
        approvalType = option;
        view.showApprovalType(option.getName());
    }

    /** Needs an approver and a description; each chosen agent is asked to approve the record. */
    public void requestApproval(List<? extends ApprovalTypeOption> approvers, String descriptionHtml) {
        view.hideErrors();
        // A null description counts as empty. Otherwise the HTML is rendered to text, non-breaking
        // spaces become spaces, and text that is blank after trimming fails.
        boolean noDescription = descriptionHtml == null
                || Html.fromHtml(descriptionHtml, Html.FROM_HTML_MODE_COMPACT).toString().replace('\u00A0', ' ').trim().isEmpty();
        // Both errors can show at once, and nothing is sent while either one holds.
        if (approvers == null || approvers.isEmpty() || noDescription) {
            if (approvers == null || approvers.isEmpty()) {
                view.showToError();
            }
            if (noDescription) {
                view.showDescriptionError();
            }
            return;
        }
        JsonObject request = new JsonObject();
        JsonArray ids = new JsonArray();
        for (ApprovalTypeOption approver : approvers) {
            // Only each approver's id is sent.
            ids.add(approver.getId());
        }
        request.add("approver_ids", ids);
        // Gson adds a JSON null for a null string, so the key is present even when no type is set.
        request.addProperty("approval_type", approvalType == null ? null : approvalType.getId());
        request.addProperty("description", descriptionHtml);
        view.showProgress();
        // The module type comes from the stage info and is passed along with this display id.
        disposables.add(approvalsApi.requestApproval(stageInfo.getModule().getType(), ticketDisplayId, request)
                .compose(AppSchedulers.completableSchedulers())
                .subscribe(() -> {
                    if (view != null) {
                        view.hideProgress();
                        view.onApprovalRequested();
                    }
                }, error -> {
                    if (view != null) {
                        view.hideProgress();
                        view.showError();
                    }
                }));
    }
}
