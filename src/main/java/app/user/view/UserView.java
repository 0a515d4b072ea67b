/*
 * Commands a user screen accepts from its caller. They show or hide progress, error, empty and
 * content states, display AssetFilter-based lists, messages and dialogs, and move between screens.
 * The interface sets no required call order.
 */
package app.user.view;

import com.talnero.helpdesk.domain.user.model.NavigationAction;

import talnero.libraries.user.data.model.user.User;

import java.util.List;

import base.TicketBaseView;

import filters.AssetFilter;

import args.SearchArgs;

import model.SettingInfo;

public interface UserView extends TicketBaseView {
    void bindItems(AssetFilter selectAssetTypeConfigurationListModel);

    void scrollToTop();

    /**
     * The search type lets the implementation tell which search failed.
     */
    void showError(SearchArgs.SearchType searchType);

    void showNetworkError();

    void navigateBack();

    void showUserType(User.UserType user);

    void hideProgress();
    void showEmptyState();
    void hideError();
    void showList(List list);
    void reload();

    void clearSelection();

    void updateHeader();

    void showDialog();

    void dismiss();
    void setRefreshing(boolean refreshing);
    void setVisible(boolean isVisible);

    void showSearch();
    void setEnabled(boolean isEnabled);
    void pause();
    void refresh();
    void finish2();

    /**
     * Only this method and getSelection return a value to the caller; every other member is a void
     * command.
     */
    NavigationAction.Action getNavigationAction();
    void openSettings();

    void clearInput();

    void notifyChanged();

    void hideEmptyState();

    void showMessage(String message);
    void showTitle(String title);
    void showResults(AssetFilter searchResultsConfigurationListModel);
    void showFilter(SettingInfo settingInfo);
    void hideKeyboard();

    void openDetails();

    void showLoading();

    void showSuccess();

    void showInfo();

    void showItems(AssetFilter assetTypePreferenceListModel);

    void showWarning();

    void showContent();

    void showRetry();

    /**
     * Returns the current selection as an AssetFilter, the same type that bindItems, showResults
     * and showItems receive.
     */
    AssetFilter getSelection();

    }
