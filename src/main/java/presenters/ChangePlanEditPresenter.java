/*
 * Saving takes two steps in order. First submit asks the view for its description. The view then
 * answers by calling updateDescription with the HTML, which sends it with the view's attachments
 * to ChangeInteractor.updatePlan. The saved plan comes back converted to the screen's ChangePlan
 * model, or a failure shows the load error; both are dropped if the view has detached.
 */
package presenters;

import com.talnero.helpdesk.domain.change.interactor.ChangeInteractor;
import com.talnero.helpdesk.domain.common.model.Attachment;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import base.AppSchedulers;
import base.BasePresenter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import models.ChangePlan;

/** Saves one planning section of a change: its edited description with the files picked for it. */
public class ChangePlanEditPresenter extends BasePresenter<AttachmentView> {
    private final ChangeInteractor changeInteractor;
    private final String changeDisplayId;
    private final ChangePlan changePlan;

    @Inject
    public ChangePlanEditPresenter(UserInteractor userInteractor, ChangeInteractor changeInteractor,
                                   @Named("changeDisplayId") String changeDisplayId, ChangePlan changePlan) {
        super(userInteractor);
        this.changeInteractor = changeInteractor;
        this.changeDisplayId = changeDisplayId;
        this.changePlan = changePlan;
    }

    /** Asks the screen for its description; it answers through updateDescription. */
    public void submit() {
        // Without a view there is no description to fetch, so nothing is saved.
        if (view != null) {
            view.hideError();
            view.getDescription();
        }
    }

    @SuppressWarnings("unchecked")
    public void updateDescription(String html) {
        // A null item list from the view means the plan is saved with no files. This method reads
        // the view without a null check, so it must run while a view is attached.
        List<Attachment> files = new ArrayList<>();
        if (view.getItems() != null) {
            files.addAll(view.getItems());
        }
        // updatePlan's result is taken as a raw SingleSource of Object, hence the unchecked cast
        // here and the cast of each saved value below.
        disposables.add(Single.wrap((SingleSource<Object>) changeInteractor.updatePlan(changeDisplayId, changePlan.getFormId(), html, files))
                .compose(AppSchedulers.singleSchedulers())
                .subscribe(saved -> {
                    com.talnero.helpdesk.domain.change.model.ChangePlan plan = (com.talnero.helpdesk.domain.change.model.ChangePlan) saved;
                    if (view != null) {
                        view.onPlanUpdated(new ChangePlan(plan.getFormId(), plan.getTitle(), plan.getDescription()));
                    }
                }, error -> {
                    if (view != null) {
                        view.showLoadError();
                    }
                }));
    }
}
