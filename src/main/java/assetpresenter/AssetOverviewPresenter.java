/*
 * Loads one asset's properties and turns them into an AssetOverview of label and value rows, plus
 * its used-by and managed-by values. When the properties carry a vendor id, vendor details and the
 * product's cost and warranty are added. loadAsset chains the requests on the io scheduler:
 * properties first, then vendor details, then product-vendor info. It hands the overview and the
 * raw response to the view on the main looper. attachView must precede loadAsset; detachView
 * disposes pending requests and drops the view, so later results are ignored.
 */
package assetpresenter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.ui.contract.AssetPropertiesView;

import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.model.AssetFormField;
import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;
import com.talnero.helpdesk.domain.asset.model.GetVendorDetailsResponse;
import com.talnero.helpdesk.domain.asset.model.ProductVendorInfoResponse;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import Bl.w_2;
import model.AssetOverview;
import ui.contract.AssetDetailOverviewPresenter;

/**
 * An asset's overview: its filled fields as rows, who uses and who manages it, and, when the
 * asset names its product's vendor, the vendor and what the vendor sells the product for.
 */
public class AssetOverviewPresenter implements AssetDetailOverviewPresenter {
    private final AssetInteractor assetInteractor;
    private final String assetId;
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AssetPropertiesView view;

    @Inject
    public AssetOverviewPresenter(AssetInteractor assetInteractor, @Nullable String associatedAssetId, @Nullable AssetPropertiesResponse properties) {
        this.assetInteractor = assetInteractor;
        // An explicit associated asset id wins. Only when it is null and properties were given is
        // the id taken from the properties' config item; otherwise the id stays null.
        this.assetId = associatedAssetId != null || properties == null ? associatedAssetId : properties.getConfigItem().getId();
    }

    @Override
    public void attachView(AssetPropertiesView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }

    @Override
    public AssetOverview buildOverview(AssetPropertiesResponse response) {
        // This variant passes no vendor data, so the overview holds only field rows and the
        // last-audit row.
        return buildOverview(response, null, null);
    }

    private AssetOverview buildOverview(AssetPropertiesResponse response, GetVendorDetailsResponse vendor, ProductVendorInfoResponse.ProductVendor productVendor) {
        List<AssetOverview.Property> properties = new ArrayList<>();
        for (AssetFormField field : response.getFields()) {
            // Fields with a null value are skipped. The used_by field is left out of the rows
            // because the used-by value goes to the overview separately.
            if (field.getValue() != null && !"used_by".equals(field.getName())) {
                // A field of type ci_type shows the config item's CI type name instead of its
                // stored value.
                String value = "ci_type".equals(field.getFieldType()) ? response.getConfigItem().getCiTypeName() : field.getValue();
                properties.add(new AssetOverview.Property(field.getLabel(), value));
            }
        }
        // Row order is fixed: form fields in response order, then last audit, vendor, cost and
        // warranty.
        if (response.getLastAuditDate() != null) {
            properties.add(new AssetOverview.Property("Last audit", response.getLastAuditDate()));
        }
        if (vendor != null) {
            properties.add(new AssetOverview.Property("Vendor", vendor.getName()));
        }
        if (productVendor != null) {
            properties.add(new AssetOverview.Property("Cost", productVendor.getCost()));
            properties.add(new AssetOverview.Property("Warranty (months)", productVendor.getWarrantyMonths()));
        }
        return new AssetOverview(properties, response.getConfigItem().getUsedBy(), response.getConfigItem().getManagedBy());
    }

    @SuppressWarnings("unchecked")
    private static <T> Single<T> single(w_2 request) {
        // The unchecked cast lets each caller choose the result type with an explicit type
        // argument, as in single<GetVendorDetailsResponse>(...).
        return ((w_2<T>) request).single();
    }

    private Single<AssetOverview> overview(AssetPropertiesResponse response) {
        // Without a vendor id no further request is made and the overview is built at once.
        if (response.getVendorId() == null) {
            return Single.just(buildOverview(response));
        }
        // The product-vendor request starts only after vendor details succeed. A failure in either
        // request fails the whole load, so the view takes the error path and gets no overview.
        return AssetOverviewPresenter.<GetVendorDetailsResponse>single(assetInteractor.getVendorDetails(response.getVendorId()))
                .flatMap(vendor -> AssetOverviewPresenter.<ProductVendorInfoResponse.ProductVendor>single(
                        assetInteractor.getProductVendorInfo(response.getVendorId(), response.getProductId()))
                        .map(productVendor -> buildOverview(response, vendor, productVendor)));
    }

    @Override
    public void loadAsset() {
        view.showEditButton();
        // The overview and the response it came from travel together in an Object array, with the
        // overview at index 0 and the response at index 1. The success handler casts them back.
        disposables.add(AssetOverviewPresenter.<AssetPropertiesResponse>single(assetInteractor.getAssetProperties(assetId))
                .flatMap(response -> overview(response).map(overview -> new Object[] {overview, response}))
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread)
                .subscribe(loaded -> {
                    if (view != null) {
                        view.showProperties();
                        view.onAssetLoaded((AssetOverview) loaded[0], (AssetPropertiesResponse) loaded[1]);
                    }
                }, error -> {
                    if (view != null) {
                        view.showProperties();
                        view.showError(String.valueOf(error.getMessage()));
                        // On error the properties area is shown with the message, and
                        // String.valueOf turns a null message into the text "null".
                        view.hidePropertiesLoading();
                    }
                }));
    }

    @Override
    public void onAssetShown(AssetPropertiesResponse response) {
        // The overview rows are bound; nothing further is loaded for a shown asset.
    }

    @Override
    public void onAssetEdited(boolean refresh) {
        // Reloads only when the edit asked for a refresh and an asset id is known.
        if (refresh && assetId != null) {
            loadAsset();
        }
    }
}
