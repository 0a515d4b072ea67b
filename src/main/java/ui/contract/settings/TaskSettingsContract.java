/*
 * Task settings view contract: loading indicator, success or failure messages, AssetFilter apply
 * and clear, and showing a Task.
 */
package ui.contract.settings;

import base.PushBaseView;

import model.AssetFilter;

import task.Task;

public interface TaskSettingsContract extends PushBaseView {

    void showLoading();

    void hideLoading();

    void showMessage(boolean isSuccess, String message);

    void applyFilter(AssetFilter filter);

    void showTask(Task task);

    void clearFilter();
}
