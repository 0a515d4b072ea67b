package widgetview;

import widgetmodel.WidgetData;

/**
 * What the dashboard widget's presenter asks of the widget (the provider, for clicks and
 * broadcasts) and of its update work (which loads and draws the counts). Each implements its part.
 */
public interface DashboardWidgetCallbacks {
    default void refreshWidgets() {
    }

    default boolean hasWidgetInstances() {
        return false;
    }

    default void openMainScreen() {
    }

    default void drawCollapsedItems(int widgetId, int bottomOffset) {
    }

    default void sendResizeBroadcast(int widgetId) {
    }

    default void openTicketsFilter(int titleResId, String filterId) {
    }

    default void openTodoList() {
    }

    default void enqueueOneTimeUpdate() {
    }

    default void schedulePeriodicUpdate() {
    }

    default void cancelPeriodicUpdate() {
    }

    default void showError(int imageRes, int titleRes, int descriptionRes) {
    }

    default void showWidgetInfo(String agentName, String lastSyncTime, String autoSyncInfo) {
    }

    default void showMessage(String message) {
    }

    default void showSyncIcon(int iconRes) {
    }

    default void onSyncFailed(Object errorMessage) {
    }

    default void showWidgetData(WidgetData widgetData, String autoSyncInfo) {
    }

    default void showNoInternet() {
    }

    default void showProgress(int progress, int maxProgress, String reason) {
    }

    default void onRefreshStarted() {
    }

    default void onRefreshCompleted() {
    }

    default void onDomainChanged(String domainName) {
    }
}
