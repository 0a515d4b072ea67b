/*
 * Subclasses presenter.ChangeCreateEditPresenter without adding any behavior, so the same
 * presenter can be referred to from this package.
 */
package presenters;

import android.content.Context;

import com.talnero.helpdesk.domain.change.interactor.ChangeInteractor;
import com.talnero.helpdesk.domain.change.model.ChangeWindowMeta;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.presentation.approval.util.ApprovalStatus;

import approval.ApprovalTypeOption;
import asset.Asset;
import planning.ChangePlanning;

/** The change create and edit presenter under the package its injector names. */
public class ChangeCreateEditPresenter extends presenter.ChangeCreateEditPresenter {
    public ChangeCreateEditPresenter(Context context, ChangeInteractor changeInteractor, UserInteractor userInteractor,
                                     boolean isCreate, String displayId, String workspaceId, String stateFlowId,
                                     String statusToBeUpdated, ChangePlanning planning, ChangeWindowMeta changeWindow,
                                     ApprovalStatus approvalStatus, Asset assetToAssociate, ApprovalTypeOption requester) {
        super(context, changeInteractor, userInteractor, isCreate, displayId, workspaceId, stateFlowId, statusToBeUpdated,
                planning, changeWindow, approvalStatus, assetToAssociate, requester);
    }
}
