package app.presentation;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.talnero.helpdesk.domain.change.model.ChangeWindowMeta;
import com.talnero.helpdesk.presentation.approval.util.ApprovalUtil;

import placeholder.PlaceholderBaseView;
import change.ChangePlanning;
import action.ChangeDetailActions;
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
}
