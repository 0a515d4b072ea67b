/*
 * Template chooser view contract on top of TicketBaseView: it receives recently used and all
 * account templates, search results and the chosen TemplateItemViewModel. It also shows loading,
 * empty, search visibility and errors, given as a code and subcode with either a message or a
 * message resource.
 */
package ui.contract.items;

import templatemodel.TemplateItemViewModel;

import java.util.List;

import base.TicketBaseView;

public interface FormTemplateWsChooserView extends TicketBaseView {

    void showErrorCode(int code, int subCode, int messageRes);

    void showMessage(String message);

    void showMessageRes(int messageRes);

    void onTemplatesFetched(List<TemplateItemViewModel> recentlyUsedTemplates, List<TemplateItemViewModel> allAccTemplates);

    void showTemplates(List<TemplateItemViewModel> recentlyUsedTemplates, List<TemplateItemViewModel> allAccTemplates);

    void showSearchResults(List<TemplateItemViewModel> searchedTemplates);

    void showLoading();

    void hideContent();

    void showEmptyView();

    void showSearch();

    void hideSearch();

    void clearTemplates();

    void showError(int code, int subCode, String message);

    void onTemplateChosen(TemplateItemViewModel template);

}
