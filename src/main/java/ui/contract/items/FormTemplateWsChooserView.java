package ui.contract.items;

import template.TemplateItemViewModel;

import java.util.List;

import base.TicketBaseView;

/**
 * Extends TicketBaseView, not PushBaseView.
 */
public interface FormTemplateWsChooserView extends TicketBaseView {

    void setTemplate(TemplateItemViewModel model);

    void showItems(List items);

    void hideLoading();

    void showEmptyState();

    void showLoading();

    void clearSelection();

    /**
     * Both lists are raw types, so their element types go unchecked at compile time.
     */
    void showSelection(List items, List newItems);

    void showFilteredItems(List items, List filteredItems);

    void showError();

}
