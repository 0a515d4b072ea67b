/*
 * Keeps the screen's current planning and reports changes to the attached view, skipping every
 * view call while none is attached. loadChangePlanning must run first, since onPlanEdited rebuilds
 * the stored planning. A confirmed plan is deleted on the server; on success its text is blanked
 * through onPlanRemoved and onPlanEdited, and on failure the view is only reset.
 */
package changepresenter;

import com.talnero.helpdesk.domain.change.interactor.ChangeInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import androidx.annotation.Nullable;

import attachment.Attachment;
import base.AppSchedulers;
import base.BasePresenter;
import changemodel.ChangePlanItem;
import changemodel.ChangePlanning;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;

/**
 * A change's planning: the plans shown, each edited on its own screen and put back here, or
 * emptied on the server once the agent confirms.
 */
public class ChangePlanningPresenter extends BasePresenter<ConversationView> {
    private final ChangeInteractor changeInteractor;
    private final String changeDisplayId;
    private ChangePlanning changePlanning;
    private boolean editable;

    @Inject
    public ChangePlanningPresenter(UserInteractor userInteractor, ChangeInteractor changeInteractor,
                                   @Nullable @Named("changeDisplayId") String changeDisplayId) {
        super(userInteractor);
        this.changeInteractor = changeInteractor;
        this.changeDisplayId = changeDisplayId;
    }

    public void loadChangePlanning(@Nullable ChangePlanning planning, boolean isEditable) {
        changePlanning = planning;
        editable = isEditable;
        // A null planning is stored too, after which edits are ignored.
        if (view != null && planning != null) {
            view.onPlanningLoaded(planning, isEditable);
        }
    }

    public ChangePlanning getChangePlanning() {
        return changePlanning;
    }

    public void detach() {
        detachView();
    }

    /** The plan the agent tapped is shown anew as it stands. */
    public void onPlanSelected(ChangePlanItem plan) {
        if (view != null) {
            view.onPlanItemChanged(plan);
        }
    }

    /** Confirmed: the plan is emptied on the server, then here. */
    public void onPlanConfirmed(ChangePlanItem plan) {
        // The subscription is kept in the shared disposables; the interactor's result is cast and
        // wrapped as a Completable.
        disposables.add(Completable.wrap((CompletableSource) changeInteractor.deletePlan(changeDisplayId, plan.getId()))
                .compose(AppSchedulers.completableSchedulers())
                .subscribe(() -> onPlanRemoved(plan), error -> {
                    if (view != null) {
                        view.onReset();
                    }
                }));
    }

    /** The plan is kept with no text. */
    public void onPlanRemoved(ChangePlanItem plan) {
        // Reuses the edit path with success true: id, name and hidden stay, and only the text
        // becomes empty.
        onPlanEdited(true, new ChangePlanItem(plan.getId(), plan.getName(), "", plan.isHidden()));
    }

    /** The edit screen's answer: the saved plan takes its place. */
    public void onPlanEdited(boolean success, @Nullable ChangePlanItem updatedPlan) {
        if (!success || updatedPlan == null || changePlanning == null) {
            return;
        }
        // A new list, so the loaded one is never changed. Example: plans A, B, C with B edited to
        // text "x" give A, a new B with "x", C.
        List<ChangePlanItem> plans = new ArrayList<>();
        for (ChangePlanItem plan : changePlanning.getPlans()) {
            // Matched by id; only the description comes from updatedPlan, while name and hidden
            // come from the stored plan.
            plans.add(plan.getId().equals(updatedPlan.getId())
                    ? new ChangePlanItem(plan.getId(), plan.getName(), updatedPlan.getDescription(), plan.isHidden()) : plan);
        }
        changePlanning = new ChangePlanning(plans);
        if (view != null) {
            // The view gets updatedPlan itself, not the rebuilt item.
            view.onPlanItemChanged(updatedPlan);
        }
    }

    public void downloadAttachment(Attachment attachment) {
        if (view != null) {
            view.onDownloadRequested(attachment.getName(), attachment.getAttachmentUrl());
        }
    }
}
