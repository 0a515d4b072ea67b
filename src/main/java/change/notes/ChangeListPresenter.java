/*
 * Presents the change list screen: it binds an ApprovalView, picks the active filter, pages
 * changes into the view and runs bulk delete, restore, pick-up and move actions. Paging is driven
 * by pageSubject: refresh and loadNextPage push pageIndex into it, showPage starts a load, and
 * showPageResults advances pageIndex only when a page returns changes. The CHANGE_API_V2 and
 * CHANGE_API_V2_Q4_2024 flags choose between the legacy ChangeInteractor and the Flutter gateway
 * for filters, paging, actions and error messages. Subscriptions are added to the inherited
 * disposables.
 */
package change.notes;

import io.reactivex.rxjava3.core.SingleSource;
import Bl.b_2;
import io.reactivex.rxjava3.core.CompletableSource;
import Bl.p_2;
import Bl.w_2;

import com.talnero.helpdesk.R;
import request.FormFieldsRequest;
import request.MoveChangesRequest;

import El.c_2;

import mapper.BulkActionMapper;
import mapper.ChangeMapper;
import mapper.FilterMapper;
import mapper.FormFieldsUseCase;

import changemodel.BulkActions;
import changemodel.ChangeItem;

import contract.ChangeListContract;

import actions.ChangeDetailActions;

import usecase.FilterUseCase;

import text.Localizer;

import runner.UseCaseRunner;

import tracking.AnalyticsTracker;

import Xl.a_2;

import kotlin.Unit;

import errors.UnsupportedOperationError;

import logging.Logger;

import base.AppSchedulers;
import base.BasePresenter;
import base.BaseView;

import app.presentation.ApprovalView;

import navigation.ChangeReference;
import navigation.ModuleNavigation;

import flutter.ChangeFlutterGateway;

import filtering.AssetFilter;

import android.content.Context;
import android.text.TextUtils;

import com.talnero.helpdesk.data.change.model.v2.ChangeFormFieldsResponseHolder;
import com.talnero.helpdesk.domain.change.exceptions.ChangeActionError;
import com.talnero.helpdesk.domain.change.interactor.ChangeInteractor;
import com.talnero.helpdesk.domain.common.model.Filter;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;
import com.talnero.helpdesk.v2.domain.change.interactor.ChangeFlutterInteractorExtensionKt;
import com.talnero.helpdesk.v2.domain.change.interactor.ChangeInteractor2ExtensionKt;

import talnero.features.change.data.model.ChangeFilter;
import talnero.features.change.data.model.MoveWorkspaceChangeParam;
import talnero.features.change.domain.interactor.ChangeInteractor2;
import talnero.features.change.domain.usecase.GetChangeFilterUseCase;
import talnero.features.change.domain.usecase.MoveWorkspaceChangeUseCase;
import talnero.libraries.common.base.data.model.ModuleType;
import talnero.libraries.feature.flag.FeatureFlag;
import talnero.libraries.feature.flag.FeatureFlags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import libraries.flutter.lib.domain.change.exception.FSChangeBulkActionException;
import libraries.flutter.lib.domain.common.exception.FSFlutterException;

public class ChangeListPresenter extends BasePresenter implements ChangeListContract {

	/**
	 * Log tag used by logError for failures in the page stream.
	 */
	private static final String TAG = ChangeListPresenter.class.getName();

	/**
	 * Next page to request. refresh resets it to 1, and showPageResults increments it after each
	 * non-empty page, so after pages 1 and 2 return items, loadNextPage emits 3. It is also the
	 * page passed to hideLoading and the value that chooses the error display.
	 */
	private int pageIndex;
	/**
	 * Created by observePageIndex and null until then, so refresh and loadNextPage do nothing
	 * until that startup path has run.
	 */
	private a_2<Integer> pageSubject;
	/**
	 * Ids collected by showMoveWorkspace. onWorkspaceSelected sends them, and onMoveSuccess uses
	 * their count to pick the plural message.
	 */
	private List changes;
	private Context context;
	private ChangeInteractor changeInteractor;
	private ChangeMapper changeMapper;
	private FilterMapper filterMapper;
	private BulkActionMapper bulkActionMapper;
	/**
	 * Bulk actions stored by setLastState and returned by getBulkActions; null until
	 * loadBulkActions succeeds.
	 */
	private BulkActions lastState;
	/**
	 * Filter to select when the view binds; resetFilterAndLoad clears it once it has been saved.
	 */
	private AssetFilter pendingFilter;
	/**
	 * Holds the current page load. showPage disposes whatever it holds when the next
	 * page is requested.
	 */
	private c_2 disposable;
	private ModuleNavigation moduleParams;
	private AnalyticsTracker analytics;
	/**
	 * Filter shown in the list, set by onFilterSelected, applyFilter or applyLegacyFilter.
	 * loadChangesV2 reads its id, so it must be set before the first V2 page load.
	 */
	private AssetFilter currentFilter;
	private MoveWorkspaceChangeUseCase moveWorkspaceUseCase;
	private FormFieldsUseCase formFieldsUseCase;
	private ChangeFlutterGateway flutterInteractor;
	/**
	 * Form fields captured by setFormFields during a V2 page load and passed into each
	 * FormFieldsUseCase.Params for that page.
	 */
	private ChangeFormFieldsResponseHolder formFields;
	private GetChangeFilterUseCase changeFilterUseCase;
	private FilterUseCase filterUseCase;
	private ChangeInteractor2 changeInteractor2;

	/**
	 * Only stores collaborators; no loading starts until the view is attached.
	 */
	public ChangeListPresenter(UserInteractor userInteractor, Context context,
							   ChangeInteractor changeInteractor,
							   ChangeMapper changeMapper, FilterMapper filterMapper,
							   BulkActionMapper bulkActionMapper, AnalyticsTracker analytics,
							   AssetFilter pendingFilter,
							   MoveWorkspaceChangeUseCase moveWorkspaceUseCase,
							   FormFieldsUseCase formFieldsUseCase,
							   ChangeFlutterGateway flutterInteractor,
							   GetChangeFilterUseCase changeFilterUseCase, 
							   FilterUseCase filterUseCase, 
							   ChangeInteractor2 changeInteractor2) {
		super(userInteractor);
		this.context = context;
		this.pendingFilter = pendingFilter;
		this.bulkActionMapper = bulkActionMapper;
		this.changeMapper = changeMapper;
		this.filterMapper = filterMapper;
		this.changeInteractor = changeInteractor;
		this.analytics = analytics;
		this.moveWorkspaceUseCase = moveWorkspaceUseCase;
		this.formFieldsUseCase = formFieldsUseCase;
		this.flutterInteractor = flutterInteractor;
		this.changeFilterUseCase = changeFilterUseCase;
		this.filterUseCase = filterUseCase;
		this.changeInteractor2 = changeInteractor2;
	}

	/**
	 * Casts to ApprovalView, so any other BaseView fails with ClassCastException; all startup work
	 * happens in bindView.
	 */
	@Override
	public void attachView(BaseView ui) {
		bindView((ApprovalView) ui);
	}

	@Override
	public void loadNextPage() {
		// Pushes the current pageIndex, and the page stream's subscriber, showPage, loads that
		// page.
		if (view != null && pageSubject != null) pageSubject.d(pageIndex);
	}

	@Override
	public void onChangeClicked(ChangeItem item) {
		if (view != null) ((ApprovalView) view).openChangeDetail(item.getId(), item.getDisplayId());

	}

	@Override
	public void onFilterSelected(AssetFilter filter) {
		if (view != null) {
			// Stored before the save finishes, so the V2 loader and showFilters see the new
			// filter.
			currentFilter = filter;
			((ApprovalView) view).setFilterName(filter.getName());
			// Saves the selection, then reloadAfterFilter restarts paging at page 1 and reloads
			// bulk actions. A failed save goes to showError and the list is not reloaded.
			c_2 disposable = selectFilter(filter.getId())
					.f(AppSchedulers.completableSchedulers())
					.t(this::reloadAfterFilter, this::showError);
			disposables.c(disposable);
		}
	}

	@Override
	public void loadFilters() {
		if (view != null) {
			// With CHANGE_API_V2, filters come from changeFilterUseCase and pass through
			// filterUseCase before showFilterList. Otherwise legacy filters are mapped by
			// filterMapper and shown through showFilteredChanges. Both paths end in
			// view.showFilters with currentFilter.
			if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.CHANGE_API_V2)) {
				c_2 disposable = UseCaseExtensionKt.invokeRX(changeFilterUseCase, Unit.INSTANCE)
						.k(this::buildFilterSingle)
						.d(AppSchedulers.singleSchedulers())
						.v(this::showFilterList, this::showError);
				disposables.c(disposable);
			} else {
				c_2 disposable = changeInteractor.getAllFilters().k(filterMapper::map)
						.d(AppSchedulers.singleSchedulers())
						.v(this::showFilteredChanges, this::showError);
				disposables.c(disposable);
			}
		}
	}

	@Override
	public void refresh() {
		if (view != null) {
			// Restarting at 1 makes showPage clear the list before loading.
			pageIndex = 1;
			if (pageSubject != null) {
				pageSubject.d(pageIndex);
			}
		}
	}

	@Override
	public void onApprovalResult(boolean isApprove) {
		// A rejected approval changes nothing on screen.
		if (view != null && isApprove) {
			((ApprovalView) view).showMessage(Localizer.INSTANCE.localize(context.getString(R.string.change_approved)));
			refresh();
		}
	}

	@Override
	public void onWorkspaceSelected(ChangeReference changeReference) {
		if (changeReference != null) {
			((ApprovalView) view).showProgressDialog();
			// Both branches move the ids that showMoveWorkspace saved in changes. On the Q4 path
			// errors go to onMoveError, which builds bulk-failure dialogs; otherwise they go to
			// onMoveFailure and its generic message.
			if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.CHANGE_API_V2_Q4_2024)) {
				moveChangesRx(changeReference, changes);
			} else {
				MoveWorkspaceChangeParam param = new MoveWorkspaceChangeParam(
						changes,
						changeReference.getWorkspaceId(),
						changeReference.getGroupId(),
						changeReference.getAgentId()
				);
				c_2 disposable = UseCaseExtensionKt.invokeRX(moveWorkspaceUseCase, param)
						.v(this::onMoveSuccess, this::onMoveFailure);
				disposables.c(disposable);
			}
		}
	}

	@Override
	public void onBulkActionSelected(ChangeDetailActions.Action action, Map changesMap) {
		if (view != null) {
			// Deleted or restored rows leave the view at once; onBulkActionCancelled or
			// handleActionError can put them back.
			if (action == ChangeDetailActions.Action.DELETE || action == ChangeDetailActions.Action.RESTORE) {
				((ApprovalView) view).removeChanges(changesMap);
			}

			if (action == ChangeDetailActions.Action.DELETE) {
				// The map size chooses the plural and is also its format argument, so three
				// entries yield the plural form for 3.
				String message = Localizer.INSTANCE.localize(context.getResources().getQuantityString(R.plurals.changes_delete_confirm, changesMap.size(), changesMap.size()));
				if (view != null) ((ApprovalView) view).showDeleteConfirmation(message, action, changesMap);
			} else if (action == ChangeDetailActions.Action.MOVE) {
				// Collects the item ids, converts them to longs with parseIds and opens the
				// workspace picker; the move itself runs later in onWorkspaceSelected.
				selectedItemsSingle(changesMap)
						.p(ChangeListPresenter::parseIds)
						.u(this::showMoveWorkspace);
			} else if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.CHANGE_API_V2_Q4_2024)) {
				performBulkActionV2(action, changesMap);
			} else {
				performBulkAction(action, changesMap);
			}
		}
	}

	@Override
	public void onBulkActionCancelled(ChangeDetailActions.Action action, Map changesMap) {
		// Puts back rows removed by onBulkActionSelected.
		if (view != null) ((ApprovalView) view).restoreChanges(changesMap);
	}

	@Override
	public BulkActions getBulkActions() {
		return lastState;
	}

	@Override
	public void onDetailResult(boolean orientationChanged, String visibleFilterName) {
		if (view != null) {
			// An orientation change reloads from page 1; a non-empty visibleFilterName is shown as
			// a message.
			if (orientationChanged) refresh();
			if (!TextUtils.isEmpty(visibleFilterName)) {
				((ApprovalView) view).showMessage(visibleFilterName);
			}
		}
	}

	@Override
	public void onOptionsClicked() {
		if (view != null) ((ApprovalView) view).showOptions();
	}

	public void bindView(ApprovalView view) {
		// The base attach comes first, so view is set before any callback checks it.
		super.attachView(view);
		analytics.trackScreen("Change home");
		// With a pending filter, the filter is saved first, and the normal startup runs in
		// resetFilterAndLoad only after the save succeeds. If the save fails, the page subject is
		// never created and paging stays idle.
		if (pendingFilter != null) {
			c_2 disposable = selectFilter(pendingFilter.getId())
					.f(AppSchedulers.completableSchedulers())
					.t(this::resetFilterAndLoad, this::showError);
			disposables.c(disposable);
		} else {
			// The page subject must exist before loadSavedFilter's callback calls refresh;
			// otherwise refresh skips the first page request.
			observePageIndex();
			loadBulkActions();
			loadSavedFilter();
		}
	}

	/**
	 * Sends all ids in one MoveChangesRequest through the Flutter gateway. Errors go to
	 * onMoveError, so bulk failure types get their own dialog.
	 */
	private void moveChangesRx(ChangeReference reference, List changesIds) {
		c_2 disposable = ChangeFlutterInteractorExtensionKt.moveMultipleChangeWorkspaceRx(flutterInteractor, new MoveChangesRequest(
				changesIds,
				reference.getWorkspaceId(),
				reference.getGroupId(),
				reference.getAgentId()))
				.d(AppSchedulers.singleSchedulers())
				.v(this::onMoveSuccess, this::onMoveError);

		disposables.c(disposable);
	}

	/**
	 * Hides the progress dialog shown by onWorkspaceSelected, picks the plural by changes.size()
	 * and reloads from page 1.
	 */
	private void onMoveSuccess(kotlin.Unit unit) {
		if (view != null) {
			((ApprovalView) view).hideProgressDialog();
			((ApprovalView) view).showMessage(context.getString(R.string.action_moved_success,
					Localizer.INSTANCE.localize(context.getResources().getQuantityString(R.plurals.changes_moved, changes.size()))));
			refresh();
		}
	}

	private void onMoveFailure(Throwable throwable) {
		if (view != null) {
			((ApprovalView) view).hideProgressDialog();
			// Generic error display; unlike onMoveError, it gives bulk exception types no special
			// text.
			handleError(throwable, ErrorDisplayType.Message);
		}
	}

	private void onMoveError(Throwable error) {
		if (view != null) ((ApprovalView) view).hideProgressDialog();
		// Passes a null map, so no rows are restored for a move; the dialog uses the MOVE wording.
		handleActionError(ChangeDetailActions.Action.MOVE, null, error);
	}

	private void onActionCompleted(ChangeDetailActions.Action action, Map changeItemsMap) {
		showActionSuccess(action, changeItemsMap.size());
	}
	
	@Override
	public void performBulkAction(ChangeDetailActions.Action action, Map changeItemsMap) {
		// Collects ids from the map and runs performAction on them, which picks legacy or V2 by
		// CHANGE_API_V2. It then shows success or sends the error to handleActionError with the
		// same map, so removed rows can be restored.
		selectedItemsSingle(changeItemsMap)
				.l(pickedIds -> performAction(action, pickedIds))
				.f(AppSchedulers.completableSchedulers())
				.t(
						() -> onActionCompleted(action, changeItemsMap),
						throwable -> onActionError(action, changeItemsMap, throwable)
				);
	}

	private void onActionCompletedRx(ChangeDetailActions.Action action, Map changeItemsMap) {
		showActionSuccess(action, changeItemsMap.size());
	}

	private void onActionErrorRx(ChangeDetailActions.Action action, Map changeItemsMap, Throwable throwable) {
		handleActionError(action, changeItemsMap, throwable);
	}

	@Override
	public void performBulkActionV2(ChangeDetailActions.Action action, Map changeItemsMap) {
		// Same flow as performBulkAction, but the calls always go through the gateway in
		// performActionRx.
		selectedItemsSingle(changeItemsMap)
				.l(pickedIds -> performActionWithIds(action, pickedIds))
				.f(AppSchedulers.completableSchedulers())
				.t(
						() -> onActionCompletedRx(action, changeItemsMap),
						throwable -> onActionErrorRx(action, changeItemsMap, throwable)
				);
	}

	private void onActionError(ChangeDetailActions.Action action, Map changeItemsMap, Throwable error) {
		handleActionError(action, changeItemsMap, error);
	}

	/**
	 * Ids are still strings here. The V2 path parses them to longs; the legacy path passes them
	 * unchanged.
	 */
	private CompletableSource performAction(ChangeDetailActions.Action action, List ids) {
		if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.CHANGE_API_V2)) {
			return performActionV2(action, ids);
		} else {
			return performLegacyAction(action, ids);
		}
	}

	private CompletableSource performActionWithIds(ChangeDetailActions.Action action, List ids) {
		return performActionRx(action, ids);
	}

	/**
	 * Each element must be a numeric String, and a non-numeric one makes parseLong throw
	 * NumberFormatException. For example, "12" and "40" become 12L and 40L.
	 */
	private static List parseIds(List changes) {
		List<Long> ids = new ArrayList<>();
		for (Object c : changes) {
			ids.add(Long.parseLong((String) c));
		}
		return ids;
	}

	private void showError(Throwable throwable) {
		if (view == null) return;
		handleError(throwable, ErrorDisplayType.Message);
	}

	private void observePageIndex() {
		// Each page index pushed into the subject becomes a showPage call; errors in that stream
		// are only logged.
		pageSubject = a_2.V();
		c_2 disposable = pageSubject.I(AppSchedulers.observableSchedulers())
				.L(this::showPage, ChangeListPresenter::logError);
		disposables.c(disposable);
	}

	private void loadBulkActions() {
		// The mapped result reaches getBulkActions through setLastState; a failure shows an error
		// and leaves lastState unchanged.
		c_2 disposable = changeInteractor.getBulkActions()
				.k(bulkActionMapper::map)
				.d(AppSchedulers.singleSchedulers())
				.v(this::setLastState, this::showError);
		disposables.c(disposable);
	}

	private void setLastState(BulkActions bulkActions) {
		lastState = bulkActions;
	}

	private void loadSavedFilter() {
		// Loads the stored or default filter. applyFilter or applyLegacyFilter then sets it and
		// calls refresh, which issues the first page request.
		if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.CHANGE_API_V2)) {
			c_2 disposable = ChangeInteractor2ExtensionKt.getSelectedFilterOrDefaultSync(changeInteractor2)
					.d(AppSchedulers.singleSchedulers())
					.v(this::applyFilter, this::showError);
			disposables.c(disposable);
		} else {
			c_2 disposable = changeInteractor.getSavedOrDefaultFilter()
					.d(AppSchedulers.singleSchedulers())
					.v(this::applyLegacyFilter, this::showError);
			disposables.c(disposable);
		}

	}

	private void showPage(int page) {
		if (view != null) {
			// Drops whatever load `disposable` still holds, so an older page can't arrive
			// after a newer request. For example, a refresh while page 3 is loading cancels page 3
			// before page 1 starts.
			if (disposable != null) disposable.dispose();
			// Page 1 starts a fresh list, so old rows are cleared first; other pages keep the
			// existing rows.
			if (page == 1) ((ApprovalView) view).clearList();
			((ApprovalView) view).showLoading(page);
			if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.CHANGE_API_V2)) {
				loadChangesV2(page);
			} else {
				loadChangesLegacy(page);
			}
		}
	}

	private void loadChangesLegacy(int page) {
		// Legacy path: asIterable turns the page's list into its items so changeMapper can map
		// each one, and the mapped items are gathered into one list for showPageResults.
		p_2<Object> observable = changeInteractor.getChangeList(page)
				.z()
				.y(ChangeListPresenter::asIterable);

		// Kept in disposable so the next showPage can cancel this load.
		disposable = observable
				.B(changeMapper::map)
				.P()
				.d(AppSchedulers.singleSchedulers())
				.v(this::showPageResults, this::showPageError);
		disposables.c(disposable);
	}


	private void loadChangesV2(int page) {
		// V2 path: the change page, requested with page, 30 and the current filter's id, is
		// combined with the form fields, and setFormFields stores the fields and passes the
		// changes on. Each request is then resolved to a ChangeItem by buildFormFieldsSingle, and
		// the items are collected into one list for showPageResults.
		disposable = w_2.C(
						ChangeFlutterInteractorExtensionKt.getChangesList(flutterInteractor, page, 30l, currentFilter.getId()), 
						changeInteractor.getChangeFormFields(null), 
						this::setFormFields
				).z()
				.k(ChangeListPresenter::toIterable)
				.l(this::buildFormFieldsSingle)
				.P()
				.d(AppSchedulers.singleSchedulers())
				.v(this::showPageResults, this::showPageError);
		disposables.c(disposable);
	}

	/**
	 * Used as the combiner, so formFields is set before buildFormFieldsSingle reads it for the
	 * same page.
	 */
	private List setFormFields(List changes, ChangeFormFieldsResponseHolder formFieldsResp) {
		formFields = formFieldsResp;
		return changes;
	}

	/**
	 * The legacy calls take the string ids. MOVE and any action without a case return an
	 * UnsupportedOperationError result instead of throwing.
	 */
	private b_2 performLegacyAction(ChangeDetailActions.Action action, List ids) {
		switch (action) {
			case DELETE:
				return changeInteractor.delete(ids);
			case RESTORE:
				return changeInteractor.restore(ids);
			case PICK_UP:
				return changeInteractor.pickUp(ids);
			default:
				return b_2.l(new UnsupportedOperationError("Operation not supported by presenter " + action));
		}
	}

	/**
	 * Parses each string id to a long before calling the gateway; a non-numeric id throws
	 * NumberFormatException while the action is being built.
	 */
	private b_2 performActionV2(ChangeDetailActions.Action action, List ids) {
		switch (action) {
			case DELETE:
				return ChangeFlutterInteractorExtensionKt.deleteChangesRx(flutterInteractor, (List<Long>) ((List<String>) ids).stream().map(Long::parseLong).collect(Collectors.toList()));
			case RESTORE:
				return ChangeFlutterInteractorExtensionKt.restoreChangesRx(flutterInteractor, (List<Long>) ((List<String>) ids).stream().map(Long::parseLong).collect(Collectors.toList()));
			case PICK_UP:
				return ChangeFlutterInteractorExtensionKt.pickupChangesRx(flutterInteractor, (List<Long>) ((List<String>) ids).stream().map(Long::parseLong).collect(Collectors.toList()));
			default:
				return b_2.l(new UnsupportedOperationError("Operation not supported by presenter " + action));
		}
	}

	private b_2 performActionRx(ChangeDetailActions.Action action, List ids) {
		// The ids are parsed before the switch, so an unsupported action still parses them first.
		List<Long> changeIds = (List<Long>) ((List<String>) ids).stream().map(Long::parseLong).collect(Collectors.toList());
		switch (action) {
			case DELETE:
				return ChangeFlutterInteractorExtensionKt.deleteChangesRx(flutterInteractor, changeIds);
			case RESTORE:
				return ChangeFlutterInteractorExtensionKt.restoreChangesRx(flutterInteractor, changeIds);
			case PICK_UP:
				return ChangeFlutterInteractorExtensionKt.pickupChangesRx(flutterInteractor, changeIds);
			default:
				return b_2.l(new UnsupportedOperationError("Operation not supported by presenter " + action));
		}
	}

	private void showPageResults(List changes) {
		if (view != null) {
			((ApprovalView) view).hideLoading(pageIndex);
			// An empty page ends paging without advancing pageIndex. For example, after page 3
			// comes back empty, pageIndex stays 3 and the next loadNextPage asks for page 3 again.
			if (changes.size() > 0) {
				((ApprovalView) view).showChanges(changes);
				pageIndex++;
			} else ((ApprovalView) view).showNoMoreChanges();
		}
	}

	private void showPageError(Throwable throwable) {
		if (view != null) {
			((ApprovalView) view).hideLoading(pageIndex);
			// A failure on page 1 uses the View display, since the list was cleared; later pages
			// use a message.
			handleError(throwable, pageIndex == 1 ? ErrorDisplayType.View : ErrorDisplayType.Message);
		}
	}

	/**
	 * Typed identity that lets the page list be flattened into its items.
	 */
	private static Iterable<Object> asIterable(List changes) {
		return changes;
	}

	private static Iterable<FormFieldsRequest> toIterable(List changes) {
		return changes;
	}

	private static void logError(Throwable throwable) {
		Logger.error(TAG, throwable);
	}

	/**
	 * Builds the text for one failed change from the action's wording and a reason matched
	 * case-insensitively against three codes. For example, DELETE with CHN-42 and reason
	 * ACCESS_DENIED formats change_action_failed_access with CHN-42 and the delete wording. An
	 * unmatched, null or empty reason gives the generic change_action_failed text.
	 */
	public String getActionErrorMessage(ChangeDetailActions.Action action, String failedChangeNumber, String reason) {
		String failureMessage;
		switch (action) {
			case DELETE:
				failureMessage = context.getString(R.string.change_action_delete);
				break;
			case RESTORE:
				failureMessage = context.getString(R.string.change_action_restore);
				break;
			case PICK_UP:
				failureMessage = context.getString(R.string.change_action_pick_up);
				break;
			case MOVE:
				failureMessage = context.getString(R.string.change_action_move);
				break;
			default:
				// Any action outside the four cases throws instead of returning a message.
				throw new IncompatibleClassChangeError();
		}
		if (reason != null && !reason.isEmpty()) {
			if (reason.equalsIgnoreCase("access_denied")) {
				return Localizer.INSTANCE.localize(String.format(context.getString(R.string.change_action_failed_access), failedChangeNumber, failureMessage));
			}
			if (reason.equalsIgnoreCase("business_rule_violation")) {
				return Localizer.INSTANCE.localize(String.format(context.getString(R.string.change_action_failed_rule), failedChangeNumber, failureMessage));
			}
			if (reason.equalsIgnoreCase("violated_agent_groups_items")) {
				return Localizer.INSTANCE.localize(String.format(context.getString(R.string.change_action_failed_groups), failedChangeNumber, failureMessage));
			}

			return context.getString(R.string.change_action_failed);
		}
		return context.getString(R.string.change_action_failed);
	}

	/**
	 * Uses the same action wording as getActionErrorMessage, with the count formatted as a string.
	 * For example, 3 failed restores format change_action_failed_count with "3" and the restore
	 * wording.
	 */
	public String getMultipleFailureMessage(ChangeDetailActions.Action action, int count) {
		String failureMessage;
		switch (action) {
			case DELETE:
				failureMessage = context.getString(R.string.change_action_delete);
				break;
			case RESTORE:
				failureMessage = context.getString(R.string.change_action_restore);
				break;
			case PICK_UP:
				failureMessage = context.getString(R.string.change_action_pick_up);
				break;
			case MOVE:
				failureMessage = context.getString(R.string.change_action_move);
				break;
			default:
				throw new IncompatibleClassChangeError();
		}
		return Localizer.INSTANCE.localize(String.format(context.getString(R.string.change_action_failed_count), Integer.toString(count), failureMessage));
	}

	private w_2<List> selectedItemsSingle(Map changeItemsMap) {
		// The lambda reads the map when the chain invokes it, not when the chain is built.
		return w_2.m(() -> valuesToList(changeItemsMap));
	}

	private static List valuesToList(Map changeItemsMap) {
		List<String> ids = new ArrayList<>();
		// Every value must be a ChangeItem; its getId string is collected.
		for (ChangeItem c : (Collection<ChangeItem>) changeItemsMap.values()) {
			ids.add(c.getId());
		}
		return ids;
	}

	private void showActionSuccess(ChangeDetailActions.Action action, int changeItemsSize) {
		if (view != null) {
			((ApprovalView) view).showMessage(getActionTitle(action, changeItemsSize));
			// Only pick-up reloads the list; deleted and restored rows were already removed from
			// the view.
			if (action == ChangeDetailActions.Action.PICK_UP) refresh();
		}
	}

	private void handleActionError(ChangeDetailActions.Action action, Map changeItemsMap, Throwable error) {
		if (view == null) return;
		if (changeItemsMap != null && action == ChangeDetailActions.Action.DELETE
				|| action == ChangeDetailActions.Action.RESTORE) {
			((ApprovalView) view).restoreChanges(changeItemsMap);
		}

		// If either V2 flag is on, the bulk exception types below are handled. With both off, a
		// ChangeActionError that has a message gets a dialog, and anything else gets the generic
		// display.
		var isEitherFlagEnabled = FeatureFlags.INSTANCE.isEnabled(FeatureFlag.CHANGE_API_V2) || FeatureFlags.INSTANCE.isEnabled(FeatureFlag.CHANGE_API_V2_Q4_2024);

		if (!isEitherFlagEnabled) {
			if (error instanceof ChangeActionError && ((ChangeActionError) error).getErrorMessage() != null) {
				((ApprovalView) view).showErrorDialog(((ChangeActionError) error).getErrorMessage());
			} else {
				handleError(error, ErrorDisplayType.Message);
			}
		} else if (error instanceof FSChangeBulkActionException.SingleActionFailedException) {
			var singleActionFailedException = (FSChangeBulkActionException.SingleActionFailedException) error;
			// The change id gets a CHN- prefix, so id 42 becomes CHN-42, and the exception message
			// serves as the reason code in getActionErrorMessage.
			var fscError = "CHN-" + singleActionFailedException.getChangeId();
			var specificError = singleActionFailedException.getMessage();
			var errorMessage = getActionErrorMessage(action, fscError, specificError);
			((ApprovalView) view).showErrorDialog(errorMessage);
		} else if (error instanceof FSChangeBulkActionException.MultipleActionsFailedException) {
			var multipleActionsFailedException = (FSChangeBulkActionException.MultipleActionsFailedException) error;
			((ApprovalView) view).showErrorDialog(getMultipleFailureMessage(action, multipleActionsFailedException.getFailedCount()));
		} else if (error instanceof FSFlutterException.ApplicationError) {
			((ApprovalView) view).showErrorDialog(error.getMessage());
		} else {
			handleError(error, ErrorDisplayType.Message);
		}
	}

	/**
	 * MOVE and other actions yield an empty string; a completed move reports success through
	 * onMoveSuccess instead.
	 */
	private String getActionTitle(ChangeDetailActions.Action action, int count) {
		switch (action) {
			case DELETE:
				return context.getString(R.string.action_deleted_success);
			case RESTORE:
				return context.getString(R.string.action_restored_success);
			case PICK_UP:
				return context.getString(R.string.action_picked_up_success);
			default:
				return "";
		}
	}

	/**
	 * Runs only after the pending filter has been saved. Clearing it makes a later bindView take
	 * the normal startup path.
	 */
	private void resetFilterAndLoad() {
		pendingFilter = null;
		observePageIndex();
		loadBulkActions();
		loadSavedFilter();
	}

	/**
	 * Restarts paging at page 1 for the new filter and reloads bulk actions.
	 */
	private void reloadAfterFilter() {
		refresh();
		loadBulkActions();
	}

	private void applyLegacyFilter(Filter filter) {
		if (view == null) return;
		// The my_open id gets a localized name in place of the filter's own name. Both branches
		// set the header and currentFilter, then refresh loads page 1.
		if ("my_open".equals(filter.getId())) {
			((ApprovalView) view).setFilterName(Localizer.INSTANCE.localize(context.getString(R.string.change_filter_my_open)));
			currentFilter = new AssetFilter(Localizer.INSTANCE.localize(context.getString(R.string.change_filter_my_open)),
					"my_open");
		} else {
			((ApprovalView) view).setFilterName(filter.getName());
			currentFilter = new AssetFilter(filter.getName(), filter.getId());
		}
		refresh();
	}

	/**
	 * Same steps as applyLegacyFilter, for the V2 ChangeFilter type.
	 */
	private void applyFilter(ChangeFilter filter) {
		if (view == null) return;
		if ("my_open".equals(filter.getId())) {
			((ApprovalView) view).setFilterName(Localizer.INSTANCE.localize(context.getString(R.string.change_filter_my_open)));
			currentFilter = new AssetFilter(Localizer.INSTANCE.localize(context.getString(R.string.change_filter_my_open)),
					"my_open");
		} else {
			((ApprovalView) view).setFilterName(filter.getName());
			currentFilter = new AssetFilter(filter.getName(), filter.getId());
		}
		refresh();
	}

	/**
	 * V2 fetches all filters and saves the one whose id matches; legacy stores the id directly.
	 */
	private b_2 selectFilter(String filterId) {
		if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.CHANGE_API_V2)) {
			return UseCaseExtensionKt.invokeRX(changeFilterUseCase, Unit.INSTANCE)
					.l(filters -> saveMatchingFilter(filterId, filters));
		}
		return changeInteractor.setSelectedFilter(filterId);
	}

	/**
	 * Saves each filter whose id matches, or none if nothing matches, and returns b_2.e() either
	 * way, so an unknown id still leads to reloadAfterFilter.
	 */
	private CompletableSource saveMatchingFilter(String filterId, List filters) {
		for (Object filter : filters) {
			if (filterId.equals(((ChangeFilter) filter).getId())) {
				ChangeInteractor2ExtensionKt.saveSelectedFilterSync(changeInteractor2, (ChangeFilter) filter);
			}
		}
		return b_2.e();
	}

	/**
	 * Remembers the ids for onWorkspaceSelected and opens the workspace picker for the changes
	 * module.
	 */
	private void showMoveWorkspace(List changes) {
		moduleParams = new ModuleNavigation(ModuleType.CHANGES);
		this.changes = changes;
		((ApprovalView) view).showWorkspacePicker(moduleParams);
	}

	/**
	 * Resolves one change request with the form fields that setFormFields stored for the current
	 * page.
	 */
	private SingleSource<ChangeItem> buildFormFieldsSingle(FormFieldsRequest formFieldsRequest) {
		return UseCaseRunner.execute(formFieldsUseCase, new FormFieldsUseCase.Params(formFieldsRequest,
				formFields));
	}

	/**
	 * Runs filterUseCase over the V2 filter list before it is shown.
	 */
	private SingleSource<? extends List> buildFilterSingle(List changes) {
		return UseCaseRunner.execute(filterUseCase, changes);
	}

	private void showFilteredChanges(List changes) {
		if (view != null) ((ApprovalView) view).showFilters(changes, currentFilter);
	}

	private void showFilterList(List changeFilters) {
		if (view != null) ((ApprovalView) view).showFilters(changeFilters, currentFilter);
	}
}
