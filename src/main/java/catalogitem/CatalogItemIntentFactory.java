package catalogitem;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a catalog item's request screen, which reads the item by its display id. The screen is
 * named by class name, so that opening it does not wait on the screen's own build.
 */
public final class CatalogItemIntentFactory {
    private static final String REQUEST_ITEM_SCREEN = "com.talnero.helpdesk.ui.user.servicecatalog.activity.ServiceCatalogRequestItemActivity";

    private CatalogItemIntentFactory() {
    }

    /** isMultipleItem and portalUrl are the list's to tell; the request screen loads them with the item. */
    public static Intent createIntent(Context context, String serviceCatalogId, boolean isMultipleItem, String portalUrl) {
        return new Intent().setClassName(context, REQUEST_ITEM_SCREEN)
                .putExtra("EXTRA_KEY_ITEM_DISPLAY_ID", serviceCatalogId)
                .putExtra("EXTRA_KEY_ITEM_ID", serviceCatalogId);
    }
}
