/*
 * Checks the request-item section's catalog list and its category filter. The section opens on
 * Hardware with two items. The filter row opens an option chooser as a child dialog fragment of
 * the section, and picking its third option, Software, reloads the list to one item and relabels
 * the filter. names reads item names from the adapter rather than from drawn rows.
 */
package com.talnero.helpdesk.ui.user.servicecatalog;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import catalogmodel.ServiceCatalogItem;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.servicecatalog.fragment.ServiceCatalogListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Home's request-item section, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCatalogListTest {

    /**
     * Reading the adapter counts items even when their rows are not laid out; the casts expect a
     * BaseListAdapter holding ServiceCatalogItem objects.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((ServiceCatalogItem) ((com.talnero.helpdesk.ui.common.adapter.BaseListAdapter<?>) list.getAdapter()).getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void listsTheItemsOfTheChosenCategory() throws Exception {
        FragmentActivity activity = SeededAgent.openSection("Request item");
        ServiceCatalogListFragment fragment = SeededAgent.section(activity);
        TextView filterName = activity.findViewById(R.id.tvFilterName);
        RecyclerView list = activity.findViewById(R.id.rvServiceCatalogs);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Hardware", filterName.getText().toString());
        assertEquals(List.of("Laptop", "External monitor"), names(list));

        activity.findViewById(R.id.vgFilter).performClick();
        // Idling the main looper runs the click's dialog transaction, so the chooser can then be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("fragment_tag_option_chooser");
        // The option views sit in the first child of the chooser's root view, so the order of the
        // options is part of what is checked here.
        ViewGroup options = (ViewGroup) ((ViewGroup) chooser.getView()).getChildAt(0);
        assertEquals("Software", ((TextView) options.getChildAt(2)).getText().toString());
        options.getChildAt(2).performClick();
        await(() -> names(list).equals(List.of("Design suite licence")));
        assertEquals("Software", filterName.getText().toString());
    }
}
