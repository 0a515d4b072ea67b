package contract;

import formmodel.FormFieldModel;

/** What the catalog request screen asks of its presenter. */
public interface ServiceCatalogRequestContract {
    void fetchCatalogDetails();

    void loadBusinessRules();

    void onFieldChanged(FormFieldModel formFieldModel);

    void onCatalogItemsChanged();

    void onLoadMore();

    void onPreview();

    void onSubmit();

    void onStop();
}
