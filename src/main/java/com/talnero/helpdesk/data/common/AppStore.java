/*
 * Keeps app-wide settings in the private shared-preferences file app_store: the version code last
 * run, the chosen theme, and one boolean for each onboarding or coach-mark screen. Boolean getters
 * read through flag, which defaults to false, and setters write through setFlag. Every write uses
 * apply, which queues the disk write while the same preferences object already returns the new
 * value. The theme is stored as its enum constant name and parsed back on read.
 */
package com.talnero.helpdesk.data.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnero.helpdesk.data.common.model.AppThemeSetting;

/**
 * App-wide state that belongs to no user, in the app's shared preferences: the version code last
 * run, the theme, and which onboarding and coach-mark screens were already shown.
 */
public class AppStore {
    /**
     * The file name and every key below identify data already on devices; renaming any of them
     * makes the stored value read as its default.
     */
    private static final String PREFERENCES = "app_store";
    private static final String APP_VERSION_CODE = "app_version_code";
    private static final String APP_THEME = "app_theme";
    private static final String ONBOARDING_SHOWN = "onboarding_shown";
    private static final String ASSET_LIST_COACH_SHOWN = "asset_list_coach_shown";
    private static final String CHANGE_LIST_COACH_SHOWN = "change_list_coach_shown";
    private static final String CHANGE_DETAIL_COACH_SHOWN = "change_detail_coach_shown";
    private static final String DETAIL_RHS_COACH_SHOWN = "detail_rhs_coach_shown";
    private static final String TICKET_DETAIL_COACH_SHOWN = "ticket_detail_coach_shown";
    private static final String DELEGATE_APPROVAL_COACH_SHOWN = "delegate_approval_coach_shown";

    private final SharedPreferences preferences;

    public AppStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as false, meaning the screen has not been shown.
     */
    private boolean flag(String key) {
        return preferences.getBoolean(key, false);
    }

    private void setFlag(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** -1 until a version code was stored (a new install, with nothing to migrate). */
    public int getAppVersionCode() {
        return preferences.getInt(APP_VERSION_CODE, -1);
    }

    public void setAppVersionCode(int versionCode) {
        preferences.edit().putInt(APP_VERSION_CODE, versionCode).apply();
    }

    public AppThemeSetting getAppThemeSetting() {
        // When nothing is stored, the theme falls back to SYSTEM_DEFAULT. A stored name with no
        // matching constant makes valueOf throw IllegalArgumentException, so renaming a constant
        // breaks reading the old setting.
        return AppThemeSetting.valueOf(preferences.getString(APP_THEME, AppThemeSetting.SYSTEM_DEFAULT.name()));
    }

    public void saveAppThemeSetting(AppThemeSetting theme) {
        preferences.edit().putString(APP_THEME, theme.name()).apply();
    }

    public boolean isOnboardingScreenShown() {
        return flag(ONBOARDING_SHOWN);
    }

    public void setOnboardingScreenShown(boolean shown) {
        setFlag(ONBOARDING_SHOWN, shown);
    }

    public boolean isAssetListCoachScreenShown() {
        return flag(ASSET_LIST_COACH_SHOWN);
    }

    public void setAssetListCoachScreenShown(boolean shown) {
        setFlag(ASSET_LIST_COACH_SHOWN, shown);
    }

    public boolean isChangeListCoachScreenShown() {
        return flag(CHANGE_LIST_COACH_SHOWN);
    }

    public void setChangeListCoachScreenShown(boolean shown) {
        setFlag(CHANGE_LIST_COACH_SHOWN, shown);
    }

    public boolean isChangeDetailCoachMarkScreenShown() {
        return flag(CHANGE_DETAIL_COACH_SHOWN);
    }

    public void setChangeDetailCoachMarkScreenShown(boolean shown) {
        setFlag(CHANGE_DETAIL_COACH_SHOWN, shown);
    }

    public boolean isDetailRhsCoachScreenShown() {
        return flag(DETAIL_RHS_COACH_SHOWN);
    }

    public void setDetailRhsCoachScreenShown(boolean shown) {
        setFlag(DETAIL_RHS_COACH_SHOWN, shown);
    }

    public boolean isTicketDetailCoachMarkScreenShown() {
        return flag(TICKET_DETAIL_COACH_SHOWN);
    }

    public void setTicketDetailCoachMarkScreenShown(boolean shown) {
        setFlag(TICKET_DETAIL_COACH_SHOWN, shown);
    }

    public boolean isSettingsDelegateApprovalCoachScreenShown() {
        return flag(DELEGATE_APPROVAL_COACH_SHOWN);
    }

    public void setSettingsDelegateApprovalCoachScreenShown(boolean shown) {
        setFlag(DELEGATE_APPROVAL_COACH_SHOWN, shown);
    }

    public boolean isTodoCoachScreenShown() {
        // This key is an inline literal rather than a constant, so the getter and setter must keep
        // the same string.
        return flag("todo_coach_shown");
    }

    public void setTodoCoachScreenShown(boolean shown) {
        setFlag("todo_coach_shown", shown);
    }
}
