/*
 * Lists the calls the change list screen makes on its presenter: attaching and detaching the view,
 * paging, loading and choosing filters, refreshing, handing back results from the approval and
 * detail screens, choosing a workspace, and running bulk actions.
 */
package contract;

import actions.ChangeDetailActions;

import base.BaseView;

import changemodel.BulkActions;
import changemodel.ChangeItem;

import filtering.AssetFilter;

import java.util.Map;

import navigation.ChangeReference;

/** What the change list screen asks of its presenter. */
public interface ChangeListContract {
    void attachView(BaseView view);

    void detachView();

    void loadNextPage();

    void onChangeClicked(ChangeItem item);

    void onFilterSelected(AssetFilter filter);

    void loadFilters();

    void refresh();

    void onApprovalResult(boolean isApprove);

    void onWorkspaceSelected(ChangeReference changeReference);

    /**
     * The bulk action calls take the action and a raw Map of the chosen changes; performBulkAction
     * and performBulkActionV2 share that signature.
     */
    void onBulkActionSelected(ChangeDetailActions.Action action, Map changesMap);

    void onBulkActionCancelled(ChangeDetailActions.Action action, Map changesMap);

    BulkActions getBulkActions();

    void onDetailResult(boolean orientationChanged, String visibleFilterName);

    void onOptionsClicked();

    void performBulkAction(ChangeDetailActions.Action action, Map changeItemsMap);

    void performBulkActionV2(ChangeDetailActions.Action action, Map changeItemsMap);
}
