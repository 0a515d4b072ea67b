/*
 * Drives the change page and its overview tab for the one display id injected at construction.
 * loadOverview fetches the change and turns it into a ChangeDetailState. bindChange takes such a
 * state and stores it as the current change. It then builds the action chooser, names the
 * maintenance window and fetches the status flow. performAction, onActionClicked and the window
 * picker read that stored change. Each action's server call goes through run, which shows progress
 * and tells the view when the change was updated. All subscriptions are added to the inherited
 * disposables.
 */
package changedetail;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.domain.change.interactor.ChangeInteractor;
import com.talnero.helpdesk.domain.change.model.Change;
import com.talnero.helpdesk.domain.change.model.ChangeAction;
import com.talnero.helpdesk.domain.change.model.ChangeWindowMeta;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.ui.user.note.fragment.NoteListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import formrules.BusinessRuleActions;
import changedetail.ChangeDetailState;
import changedetail.ChangePlanning;
import changedetail.ChangeStatusItem;
import changedetail.ChangeDetailActions.ChangeAction2;
import changedetail.ChangeWindowView;
import base.AppSchedulers;
import base.BasePresenter;
import com.talnero.helpdesk.data.change.model.ChangeWindowHolder;
import nestedfield.MaintenanceWindow;
import rhsmenu.RhsMenuItem;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import screenmodels.AssetFilter;
import screenmodels.Module;
import recordmove.ChangeReference;
import recordmove.ModuleNavigation;
import routing.SavedIntentStore;
import talnero.libraries.common.base.data.model.ModuleType;
import talnero.libraries.common.business.data.model.RHSMenuItemType;
import talnero.features.change.data.model.MoveWorkspaceChangeParam;
import talnero.features.change.data.repository.ChangeRepository;
import talnero.features.change.domain.usecase.MoveWorkspaceChangeUseCase;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;
import talnero.libraries.user.data.model.account.Workspace;

/**
 * The change page: loads the change for its overview, its status flow for the banner and the
 * actions the agent may take, and carries those actions out against the helpdesk.
 */
public class ChangeDetailPresenter extends BasePresenter<ChangeWindowView> {

    /** The overview tab, which shows the change once it is loaded. */
    public interface OverviewView {
        /**
         * loadOverview passes canAssociate as edit permission in the change's workspace unless the
         * change is read-only, isApprover as false and a date range of three nulls.
         */
        void showOverview(ChangeDetailState state, boolean canAssociate, boolean canEdit, boolean isApprover,
                          String currentDomain, BusinessRuleActions.DateRange requestForApproval);

        /**
         * Receives the failure of the change fetch started by loadOverview.
         */
        void showOverviewError(Throwable error);
    }

    private final ChangeInteractor changeInteractor;
    private final Module module;
    /**
     * Every load and action here uses this id, except handleNotificationResult, which takes its id
     * as a parameter.
     */
    private final String displayId;
    /**
     * Built here from the injected repository rather than injected itself; it carries out the
     * workspace move.
     */
    private final MoveWorkspaceChangeUseCase moveWorkspaceUseCase;
    /**
     * Null until bindChange. Before that, performAction and loadMaintenanceWindows do nothing, and
     * fetchRhsMenuItems leaves out the assets tab.
     */
    private ChangeDetailState change;
    private NoteListFragment notesFragment;

    @Inject
    public ChangeDetailPresenter(UserInteractor userInteractor, ChangeInteractor changeInteractor, Module module,
                                 @Named("changeDisplayId") String displayId, ChangeRepository changeRepository) {
        super(userInteractor);
        this.changeInteractor = changeInteractor;
        this.module = module;
        this.displayId = displayId;
        this.moveWorkspaceUseCase = new MoveWorkspaceChangeUseCase(changeRepository);
    }

    public String getAccountId() {
        return userInteractor.getAccountId();
    }

    @Nullable
    public Workspace getWorkspace(@Nullable String workspaceId) {
        // A null id gives null without asking the user interactor.
        return workspaceId == null ? null : userInteractor.getWorkspace(workspaceId);
    }

    /** Whether the page was opened for another account than the signed-in one. */
    public boolean isAccountSwitched(@NonNull String accountId) {
        // Compares with the signed-in account id; for example, a page opened for account "2" while
        // "1" is signed in counts as switched.
        return !accountId.equals(userInteractor.getAccountId());
    }

    /**
     * A notification for another account keeps its intent for after the switch and sends the
     * user to sign in there; the page then stops.
     */
    public boolean shouldRouteToNotification(Activity activity, String accountId, Intent intent) {
        // An empty id, or the signed-in account's id, keeps the user on this page: nothing is
        // saved and false is returned.
        if (accountId.isEmpty() || !isAccountSwitched(accountId)) {
            return false;
        }
        // The intent is saved before the view is touched, so it is kept and true is returned even
        // when no view is attached.
        SavedIntentStore.save(activity, intent);
        if (view != null) {
            view.showLoginScreen();
        }
        return true;
    }

    /** Loads the change and hands it to the overview tab. */
    public void loadOverview(OverviewView overview) {
        // The interactor's return is cast to a SingleSource of Object, and the value is cast to
        // Change in the success handler. The scheduler transformer is applied before subscribing.
        disposables.add(Single.wrap((SingleSource<Object>) changeInteractor.getChangeDetail(displayId))
                .compose(AppSchedulers.singleSchedulers())
                .subscribe(result -> {
                    Change loaded = (Change) result;
                    // The approval status comes from the loaded change itself, and
                    // ChangeDetailState.from parses it.
                    ChangeDetailState state = ChangeDetailState.from(loaded, loaded.getApprovalStatus());
                    // Edit permission is per workspace, so it is asked for the change's own
                    // workspace. Association needs that permission and a change that is not
                    // read-only, which from sets for deleted changes.
                    boolean canEdit = userInteractor.canEditChanges(state.getWorkspaceId());
                    overview.showOverview(state, canEdit && !state.isReadOnly(), canEdit, false,
                            userInteractor.getDomainForCurrentAccount(), new BusinessRuleActions.DateRange(null, null, null));
                }, overview::showOverviewError));
    }

    /** Keeps the shown change, and loads its status flow and the actions on it. */
    public void bindChange(ChangeDetailState state) {
        // Stored first, so an action taken while the status flow is still loading already sees
        // this change.
        change = state;
        List<AssetFilter> options = new ArrayList<>();
        // Only actions with a ChangeAction2 counterpart become options; the rest map to null and
        // are dropped.
        for (ChangeAction action : changeInteractor.getDetailsActions(state.getWorkspaceId())) {
            ChangeAction2 detailAction = toDetailAction(action);
            if (detailAction != null) {
                // The label is the ChangeAction name lower-cased, with underscores as spaces, so
                // EDIT_PROPERTIES shows as "edit properties". The value is the ChangeAction2 name,
                // here EDIT. Locale.ROOT keeps the lower-casing independent of the device
                // language.
                options.add(new AssetFilter(action.name().replace('_', ' ').toLowerCase(java.util.Locale.ROOT), detailAction.name()));
            }
        }
        if (view != null) {
            view.showOptions(options);
        }
        // The window name is looked up only when the change names at least one window and has a
        // type, since windows are fetched by type.
        if (!state.getMaintenanceWindowIds().isEmpty() && state.getChangeType() != null) {
            showMaintenanceWindow(state);
        }
        // The result is treated as a Pair whose second part is a map keyed by the flow's statuses.
        // Only its keys are used, in the map's iteration order.
        disposables.add(Single.wrap((SingleSource<Object>) changeInteractor.getChangeStateFlowNTransitionsMap(state.getChangeType()))
                .compose(AppSchedulers.singleSchedulers())
                .subscribe(result -> {
                    if (view != null) {
                        view.showStatusBanners(statusItems(state, (Map<?, ?>) ((Pair<?, ?>) result).second));
                    }
                }, error -> handleError(error, ErrorDisplayType.Message)));
    }

    /** The overview names the change's maintenance window: its name is looked up among the windows of the change's type. */
    private void showMaintenanceWindow(ChangeDetailState state) {
        // Only the first window id is looked up; any further ids are ignored.
        String windowId = state.getMaintenanceWindowIds().get(0);
        disposables.add(maintenanceWindows(state.getChangeType())
                .subscribe(windows -> {
                    for (ChangeWindowHolder.ChangeWindow window : windows) {
                        // Each window with a matching id updates the overview with its id and
                        // name.
                        if (windowId.equals(window.getId()) && view != null) {
                            view.updateOverview(new MaintenanceWindow(window.getId(), window.getName()));
                        }
                    }
                }, error -> handleError(error, ErrorDisplayType.Message)));
    }

    /** The maintenance windows a change of the type may be set in, on the main thread. */
    private Single<List<ChangeWindowHolder.ChangeWindow>> maintenanceWindows(String changeType) {
        // Called with null and false as the further arguments. Each returned holder is unwrapped
        // to its window before the scheduler transformer, so subscribers get a plain list.
        return Single.wrap((SingleSource<Object>) changeInteractor.getMatchingChangeMaintenanceWindows(changeType, null, false))
                .map(result -> {
                    List<ChangeWindowHolder.ChangeWindow> windows = new ArrayList<>();
                    for (Object holder : (List<?>) result) {
                        windows.add(((ChangeWindowHolder) holder).getChangeWindow());
                    }
                    return windows;
                })
                .compose(AppSchedulers.singleSchedulers());
    }

    /** The flow's states in order, the change's own status selected; a status outside the flow stands alone. */
    static List<ChangeStatusItem> statusItems(ChangeDetailState state, @Nullable Map<?, ?> transitions) {
        // For example, keys OPEN, PLANNING and DONE with status "planning" give three items, with
        // PLANNING selected because the match ignores case. With status "ON_HOLD" they give four:
        // the last is ON_HOLD with its status name, and it is selected. Each flow item uses the
        // key's string as both id and name.
        List<ChangeStatusItem> items = new ArrayList<>();
        boolean found = false;
        // A null map leaves only the change's own status, or an empty list if that status is null
        // too.
        if (transitions != null) {
            for (Object key : transitions.keySet()) {
                String status = String.valueOf(key);
                boolean selected = status.equalsIgnoreCase(state.getStatus());
                found |= selected;
                items.add(new ChangeStatusItem(status, status, selected));
            }
        }
        // found is set by any case-insensitive match, so the change's status is appended only when
        // no key matched.
        if (!found && state.getStatus() != null) {
            items.add(new ChangeStatusItem(state.getStatus(), state.getStatusName(), true));
        }
        return items;
    }

    @Nullable
    private static ChangeAction2 toDetailAction(ChangeAction action) {
        // EDIT_PROPERTIES becomes EDIT, and the other six keep their names; any further action
        // gives null and is left out of the chooser.
        switch (action) {
            case EDIT_PROPERTIES:
                return ChangeAction2.EDIT;
            case CLOSE:
                return ChangeAction2.CLOSE;
            case PICK_UP:
                return ChangeAction2.PICK_UP;
            case DELETE:
                return ChangeAction2.DELETE;
            case RESTORE:
                return ChangeAction2.RESTORE;
            case MOVE:
                return ChangeAction2.MOVE;
            case ADD_TIME:
                return ChangeAction2.ADD_TIME;
            default:
                return null;
        }
    }

    /** The page's side tabs: tickets, tasks and notes always; assets where the agent may see them. */
    public void fetchRhsMenuItems() {
        // The order is fixed: associations, tasks, assets where allowed, then notes.
        List<RhsMenuItem> items = new ArrayList<>();
        items.add(new RhsMenuItem(RHSMenuItemType.ASSOCIATIONS));
        items.add(new RhsMenuItem(RHSMenuItemType.TASKS));
        // Assets appear only after bindChange, and only where canViewCi allows it for the change's
        // workspace.
        if (change != null && userInteractor.canViewCi(change.getWorkspaceId())) {
            items.add(new RhsMenuItem(RHSMenuItemType.ASSETS));
        }
        items.add(new RhsMenuItem(RHSMenuItemType.NOTES));
        if (view != null) {
            view.setupRhsMenuItems(items);
        }
    }

    public void attachNotesFragment(NoteListFragment fragment) {
        notesFragment = fragment;
    }

    /**
     * EDIT with a window sets that maintenance window on the change; EDIT alone opens the edit
     * form; MOVE opens the workspace picker; the others are confirmed first.
     */
    public void performAction(ChangeAction2 action, @Nullable String windowId) {
        // Without a view or a bound change the call does nothing, even for MOVE and ADD_TIME,
        // which need only the view.
        if (view == null || change == null) {
            return;
        }
        switch (action) {
            case EDIT:
                // With a window id, EDIT maps that single window to this change directly through
                // run, and no form is opened.
                if (windowId != null) {
                    run(changeInteractor.mapMaintenanceWindowToChanges(Collections.singletonList(windowId), displayId));
                } else {
                    // The workspace id and the display id fill the view's first two parameters.
                    // The planning id, maintenance window, its display value and asset id are all
                    // null.
                    view.startEditChange(change.getWorkspaceId(), displayId, null, change.getChangeType(), change.getApprovalStatus(),
                            planning(), null, null, null);
                }
                break;
            case MOVE:
                // MOVE only opens the changes module's picker; the move itself is carried out
                // later by handleNotificationResult.
                view.launchAction(new ModuleNavigation(ModuleType.CHANGES));
                break;
            case ADD_TIME:
                view.openTimeLogs(displayId);
                break;
            default:
                // CLOSE, PICK_UP, DELETE and RESTORE reach here. They are confirmed under their
                // lower-cased name with spaces, for example "pick up".
                view.showActionConfirmation(action, action.name().replace('_', ' ').toLowerCase(java.util.Locale.ROOT));
        }
    }

    private ChangePlanning planning() {
        // The plans are copied into a new list, so the edit form's planning does not share the
        // state's list.
        return new ChangePlanning(new ArrayList<>(change.getPlans()));
    }

    /** Carries out a confirmed action. */
    public void onActionClicked(ChangeAction2 action) {
        // DELETE, RESTORE and PICK_UP take a list of ids, here holding just this one; CLOSE takes
        // the id alone.
        List<String> ids = Collections.singletonList(displayId);
        switch (action) {
            case CLOSE:
                run(changeInteractor.close(displayId));
                break;
            case DELETE:
                run(changeInteractor.delete(ids));
                break;
            case RESTORE:
                run(changeInteractor.restore(ids));
                break;
            case PICK_UP:
                run(changeInteractor.pickUp(ids));
                break;
            // EDIT, MOVE and ADD_TIME go to performAction without a window id, so EDIT opens the
            // form rather than setting a window.
            default:
                performAction(action, null);
        }
    }

    /**
     * Takes the interactor's result as an Object and casts it to a CompletableSource. Progress is
     * shown before subscribing and hidden on both outcomes; only success calls onChangeUpdated.
     */
    private void run(Object completable) {
        if (view != null) {
            view.showProgress();
        }
        disposables.add(Completable.wrap((CompletableSource) completable)
                .compose(AppSchedulers.completableSchedulers())
                .subscribe(() -> {
                    if (view != null) {
                        view.hideProgress();
                        view.onChangeUpdated();
                    }
                }, error -> {
                    if (view != null) {
                        view.hideProgress();
                    }
                    // handleError runs even when no view is attached, unlike the progress hide
                    // above it.
                    handleError(error, ErrorDisplayType.Message);
                }));
    }

    /** The workspace picker has answered with where the change goes: it is moved there, and the page shows it anew. */
    public void handleNotificationResult(ChangeReference reference, long changeDisplayId) {
        // The id comes from the caller, in a single-item list, and the workspace, group and agent
        // come from the reference. invokeRXCompletable turns the use case into a completable, so
        // it goes through run like the other actions.
        run(UseCaseExtensionKt.invokeRXCompletable(moveWorkspaceUseCase, new MoveWorkspaceChangeParam(
                Collections.singletonList(changeDisplayId), reference.getWorkspaceId(), reference.getGroupId(), reference.getAgentId())));
    }

    /**
     * A false result does nothing.
     */
    public void onEditSaved(boolean success) {
        if (success && view != null) {
            view.onChangeEdited();
        }
    }

    public void refreshStatus() {
        if (view != null) {
            view.refreshOverview();
        }
    }

    public void submitFields(@Nullable Map<String, String> fields) {
        if (view != null) {
            view.refreshOverview();
        }
    }

    /** Windows can be picked where the account has changes: the page then opens the picker. */
    public void onSelectMaintenanceWindowClicked() {
        if (view != null) {
            // The flag is passed whether true or false; the view decides what follows.
            view.onMaintenanceWindowSelectionResult(changeInteractor.isAccountHasChangeFeature());
        }
    }

    /** The windows a change of this type may be set in, for the picker that has opened. */
    public void loadMaintenanceWindows() {
        // Windows are fetched by change type, so without a view, a bound change or a type nothing
        // loads and no error is shown.
        if (view == null || change == null || change.getChangeType() == null) {
            return;
        }
        disposables.add(maintenanceWindows(change.getChangeType())
                .subscribe(result -> {
                    List<ChangeWindowMeta> windows = new ArrayList<>();
                    for (ChangeWindowHolder.ChangeWindow window : result) {
                        // Each window is reduced to its id, name, start and end time for the
                        // picker.
                        windows.add(new ChangeWindowMeta(window.getId(), window.getName(), window.getStartTime(), window.getEndTime()));
                    }
                    if (view != null) {
                        // Checked again because the view may have detached while the windows
                        // loaded.
                        view.showMaintenanceWindows(windows);
                    }
                }, error -> handleError(error, ErrorDisplayType.Message)));
    }
}
