package app.presentation;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.talnero.helpdesk.domain.change.model.ChangeWindowMeta;
import com.talnero.helpdesk.presentation.approval.util.ApprovalUtil;

import placeholder.PlaceholderBaseView;
import change.ChangePlanning;
import action.ChangeDetailActions;
import changeutil.ChangeDetailActions.ChangeAction;
import com.talnero.helpdesk.presentation.approval.util.ApprovalStatus;
import approval.ApprovalTypeOption;
import navigation.ModuleNavigation;

/**
 * View contract for a change window screen. It hosts fragments, navigates between modules and
 * shows the change form.
 */
public interface ChangeWindowView extends PlaceholderBaseView {
    void setTitle(String title);
    void showFragment(Fragment fragment);
    void handleAction(ChangeDetailActions.DetailAction action, String accountId);
    void showMessage(String message);
    /**
     * Hands out an Android Looper. Callers can bind a Handler to it to post work onto that thread.
     */
    Looper getLooper();
    void onSave();
    void showProgress();
    void setLoading(boolean isLoading);
    void hideProgress();
    void navigate(ModuleNavigation navigation);
    /**
     * Several arguments here are plain Strings: displayId, subject and status, then plannedStart
     * and plannedEnd. Swapping any two still compiles, so callers must keep this order.
     */
    void showChangeForm(String displayId, String subject, ApprovalTypeOption approvalType, String status, ApprovalUtil approvalUtil, ChangePlanning planning, ChangeWindowMeta changeWindowMeta, String plannedStart, String plannedEnd);
    void showWarning(String message);
    void onBack();

    // The change window's actions, as its tab presenters drive them.
    void setChangeWindowEditable(boolean editable);
    void closeScreen();
    void refreshDetails();
    void openAddTime(String moduleId);
    void showActionConfirmation(ChangeAction action, String message);
    void showMessageAndClose(String message);
    void openMoveWorkspace(ModuleNavigation navigation);
    /** The looper of the page's own thread, that the notes tab posts its fragment to. */
    Looper getUiLooper();
    void showNotesFragment(Fragment fragment);
    /** timeLogProperty is null for a plain edit, and the status to preset when closing through the form. */
    void openEditChange(String workspaceId, String moduleId, ApprovalTypeOption onBehalfOfUser, String subject,
                        ApprovalStatus approvalStatus, changedetail.ChangePlanning planning, String changeType,
                        String subjectModuleId, String timeLogProperty);
}
