package ui;

import java.util.List;
import java.util.Map;

import base.BaseView;
import cart.Cart;
import cart.CartItem;
import cart.CartSummary;
import formmodel.FormFieldModel;

/** The catalog request screen as its presenter drives it. */
public interface ServiceCatalogRequestView extends BaseView {
    /** The request's own fields, by name. */
    Map getCatalogFields();

    /** The added items shown, by display id. */
    Map getRequestItems();

    /** The items whose rows the rules may change, by display id. */
    Map getCatalogItems();

    List getAttachments();

    void showLoading();

    void hideLoading();

    void showCatalog(Cart cart);

    void appendAdditionalItems(Map items);

    void refreshAdditionalItems();

    void updateField(String key, FormFieldModel field);

    void updateCatalogItem(String key, CartItem item);

    void clearErrors();

    void showFieldError(String key, String message);

    void showItemError(String key);

    void showErrorMessage(String message);

    void showItemsConfirmation();

    void showPreview(CartSummary cartSummary);

    void showSubmitting();

    void hideSubmitting();

    void onRequestSubmitted();

    void blockCatalog();

    void unblockCatalog();

    void blockItems();

    void unblockItems();
}
