package catalogview;

import java.util.List;
import java.util.Map;

import catalogmodels.CheckoutInfo;
import catalogmodels.ServiceCatalogItem;
import catalogmodels.ServiceCatalogItemResult;
import formmodel.FormFieldModel;

/** The catalog item's request screen as its presenter sees it. */
public interface ServiceCatalogRequestItemView {
    void onItemLoaded(ServiceCatalogItemResult catalogItem);

    void onErrorMessage(String errorMessage);

    void showGenericError();

    void showProgress();

    void hideProgress();

    void onRefresh();

    void enableSubmit();

    void disableSubmit();

    void hideSubmit();

    void showSubmit();

    void clearAdditionalItems();

    void setAdditionalItemsValues(Map values);

    void clearFormFieldErrors2();

    void showCheckout(CheckoutInfo checkoutInfo);

    void onItemRequested();

    /** The form's field models by field name, in the form's order; null before the form is built. */
    Map getFormFieldModels();

    void onFormFieldError(String tableField, String error);

    void onFormFieldUpdated(String tableField, FormFieldModel formFieldModel);

    Map getAdditionalItemViewsMap();

    void onAdditionalItemUpdated(String key, ServiceCatalogItem catalogItem);

    void onAdditionalItemError(String itemText);

    /** The additional items the user added, by display id. */
    Map getAdditionalItems();

    List getAttachments();
}
