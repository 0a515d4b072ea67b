/*
 * Follows one catalog request from end to end. It opens the first item in the request-item section
 * and fills the item's four form fields. It ticks the add-on item and attaches a file by answering
 * the picker's result by hand. It then checks that the toolbar's Request is refused while the
 * purpose is empty. After the purpose is filled, the form's own button shows a checkout dialog
 * that carries the new ticket id; closing it finishes the screen, and its result is passed back to
 * Home, which shows a snackbar. Finally get reads the ticket and its requested items back over
 * HTTP.
 */
package com.talnero.helpdesk.ui.user.servicecatalog;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.servicecatalog.activity.ServiceCatalogRequestItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import helpdeskserver.HelpdeskServer;
import httpclient.HttpClient;

/** A catalog item opened from Home's request-item section, requested as the seeded agent on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCatalogRequestTest {
    /**
     * Returns a field by its position in the primary fields group, so callers depend on the form
     * building its fields in a fixed order.
     */
    private static View field(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.layout_service_catalog_request_item_vg_primary_fields)).getChildAt(index);
    }

    @Test
    public void theItemIsRequestedWithItsFormAQuantityAndAFileOnceTheRequiredFieldsAreFilled() throws Exception {
        HomeActivity home = SeededAgent.openSection("Request item");
        RecyclerView catalog = home.findViewById(R.id.rvServiceCatalogs);
        await(() -> catalog.getAdapter().getItemCount() == 2);
        // A view holder for position 0 exists only once the RecyclerView has laid that row out, so
        // the click waits for it.
        await(() -> catalog.findViewHolderForAdapterPosition(0) != null);
        catalog.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity activity = SeededAgent.opened(home, ServiceCatalogRequestItemActivity.class);
        ViewGroup fields = activity.findViewById(R.id.layout_service_catalog_request_item_vg_primary_fields);
        // The form's fields are added after the item loads, and four children means every field is
        // in place.
        await(() -> fields.getChildCount() == 4);
        assertEquals("Laptop", ((TextView) activity.findViewById(R.id.layout_service_catalog_request_item_tv_item_name)).getText().toString());

        // quantity, requested for, operating system, purpose
        ((EditText) field(activity, 0).findViewById(R.id.search_input)).setText("2");
        // Opens the option chooser for the operating-system field; executePendingTransactions
        // commits the dialog, so findFragmentByTag finds it straight away.
        field(activity, 2).findViewById(R.id.value).performClick();
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        fragments.executePendingTransactions();
        DialogFragment chooser = (DialogFragment) fragments.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        // The option list is the second child of the chooser's root view, and position 1 with id 1
        // picks the second option.
        ListView options = (ListView) ((ViewGroup) chooser.getView()).getChildAt(1);
        options.performItemClick(options, 1, 1);
        // The monitor that may be added to the laptop goes on the request too.
        ViewGroup addedItems = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.activity_service_catalog_additional_items_vg_custom_fields)).getChildAt(0);
        ((CheckBox) addedItems.getChildAt(0)).setChecked(true);
        // A three-byte temp file gives the attachment a real file to point at, and its name is
        // compared later with the ticket's attachment.
        File file = File.createTempFile("quote", ".pdf");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        activity.findViewById(R.id.btn_add_attachment).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The attach button starts an activity for a result, and receiveResult answers that same
        // intent with RESULT_OK and the file's URI.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The purpose is required: nothing is sent from the toolbar's Request, the field shows the error.
        Menu toolbar = new RoboMenu(activity);
        // RoboMenu lets the menu be built off screen, so the submit item can be selected directly.
        activity.onCreateOptionsMenu(toolbar);
        activity.onOptionsItemSelected(toolbar.findItem(R.id.menu_submit_request));
        assertEquals(View.VISIBLE, field(activity, 3).findViewById(R.id.fieldHeader).getVisibility());

        ((EditText) field(activity, 3).findViewById(R.id.search_input)).setText("New starter");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.layout_service_catalog_request_item_btn_request).performClick();
        await(() -> fragments.findFragmentByTag("FRAGMENT_TAG_REQUEST_ITEM_CHECKOUT") != null);
        DialogFragment checkout = (DialogFragment) fragments.findFragmentByTag("FRAGMENT_TAG_REQUEST_ITEM_CHECKOUT");
        await(() -> checkout.getView() != null);
        String placed = ((TextView) checkout.getView().findViewById(R.id.tv_checkout_request)).getText().toString();
        // The id is every digit left in the checkout text once non-digits are removed; text such
        // as "Request #42 placed" gives 42, so any other digit in that text would become part of
        // the number.
        long id = Long.parseLong(placed.replaceAll("\\D+", ""));
        checkout.getView().findViewById(R.id.btn_checkout_done).performClick();
        await(activity::isFinishing);
        // Back in the catalog, the section tells that the request was placed.
        shadowOf(home).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        View decor = home.getWindow().getDecorView();
        await(() -> decor.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Your request has been placed",
                ((TextView) decor.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        JsonObject ticket = get("/api/_/tickets/" + id).getAsJsonObject("ticket");
        assertEquals("Request for Laptop", ticket.get("subject").getAsString());
        assertEquals(file.getName(), ticket.getAsJsonArray("attachments").get(0).getAsString());
        // Requested items are read by index: 0 is the laptop with quantity 2, and 1 is the monitor
        // ticked earlier.
        JsonObject item = get("/api/_/tickets/" + id + "/requested_items").getAsJsonArray("requested_items").get(0).getAsJsonObject();
        assertEquals("Laptop", item.getAsJsonObject("item").get("name").getAsString());
        assertEquals(2, item.get("quantity").getAsInt());
        assertEquals("External monitor", get("/api/_/tickets/" + id + "/requested_items").getAsJsonArray("requested_items").get(1)
                .getAsJsonObject().getAsJsonObject("item").get("name").getAsString());
    }

    /**
     * Each call first logs in over HTTP as the seeded agent and then sends the returned auth_token
     * in a Token authorization header on the GET.
     */
    private static JsonObject get(String path) throws Exception {
        HttpClient http = new HttpClient();
        String domain = HelpdeskServer.domain();
        JsonObject login = http.post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=agent@example.com&password=agent-secret", "application/x-www-form-urlencoded", false, JsonObject.class);
        Map<String, String> headers = Collections.singletonMap("Authorization", "Token token=" + login.get("auth_token").getAsString());
        return http.get("test", headers, "https://" + domain + path, false, JsonObject.class);
    }
}
