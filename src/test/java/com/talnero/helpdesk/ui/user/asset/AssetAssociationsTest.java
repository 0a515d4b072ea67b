/*
 * Runs the asset associations tab as the seeded agent, starting from Home's assets section and the
 * Laptop asset "Dev Laptop 01". The tab first lists tickets; the filter switches it to changes,
 * and a tapped change row opens the change detail screen. The associate option starts
 * ChangeCreateEditActivity for result with the asset attached. There the test picks a template,
 * edits the subject and saves. It then hands the result back to the asset screen and waits for the
 * new change in the list and the confirming toast. Server state is reset first so the ticket and
 * change numbers shown are predictable.
 */
package com.talnero.helpdesk.ui.user.asset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.fragment.AssetAssociationChooserFragment;
import com.talnero.helpdesk.ui.user.change.activity.ChangeCreateEditActivity;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** An asset's associations tab, opened from Home's assets section as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssetAssociationsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theTabListsTheTicketsThenTheChangesOpensOneAndRaisesANewChangeThatItThenLists() throws Exception {
        HelpdeskServer.reset();
        HomeActivity home = SeededAgent.openSection("Assets");
        AssetsSectionTest.chooseCiType(home, "Laptop");
        AppCompatActivity activity = AssetsSectionTest.openAsset(home, "Dev Laptop 01");
        ((TabLayout) activity.findViewById(R.id.tl_asset_detail_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = activity.findViewById(R.id.rvAssociations);
        // Tickets are the first list shown, so the seeded ticket #1 marks the tab as loaded.
        SeededAgent.await(() -> AssetDetailTest.shownRows(rows).contains("#1 Laptop will not boot"));

        activity.findViewById(R.id.vgFilterLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("asset_associations");
        // The type chooser is a child of the tab fragment, found through that fragment's child
        // manager under its tag.
        DialogFragment types = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        ((ListView) ((ViewGroup) types.getView()).getChildAt(1)).performItemClick(null, 1, 1);
        SeededAgent.await(() -> AssetDetailTest.shownRows(rows).contains("#21 Replace laptop batteries"));
        // The first row is change #21, and a tap on it opens its detail screen.
        rows.getChildAt(0).performClick();
        assertEquals(ChangeDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.associateAssetView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The association chooser is not found by tag, so the shown fragments are searched for it
        // by type.
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof AssetAssociationChooserFragment) {
                ((AssetAssociationChooserFragment) shown).tvAssociateChange.performClick();
            }
        }
        // Started for result, so the saved change's reply can be returned to the asset screen
        // later on.
        Intent form = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The form receives the asset under key_asset_to_associate, and its id is "1".
        assertEquals("1", ((asset.Asset) form.getParcelableExtra("key_asset_to_associate")).getId());
        ChangeCreateEditActivity change = Robolectric.buildActivity(ChangeCreateEditActivity.class, form).setup().get();
        ViewGroup fields = change.findViewById(R.id.vg_form_field_holder);
        // The template option is only used after the form has its fields.
        SeededAgent.await(() -> fields.getChildCount() > 0);
        change.findViewById(R.id.vg_select_a_template).performClick();
        change.getSupportFragmentManager().executePendingTransactions();
        DialogFragment templates = (DialogFragment) change.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_TEMPLATE_CHOOSER");
        RecyclerView templateRows = templates.requireView().findViewById(R.id.rvTemplates);
        SeededAgent.await(() -> AssetDetailTest.shownRows(templateRows).contains("Standard hardware swap"));
        // Clicks the row whose collected texts include the template name, whatever its position in
        // the list.
        for (int i = 0; i < templateRows.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            AssetDetailTest.texts(templateRows.getChildAt(i), texts);
            if (texts.contains("Standard hardware swap")) {
                templateRows.getChildAt(i).performClick();
            }
        }
        EditText[] subject = new EditText[1];
        // Applying the template fills the first field with "Hardware swap". The one-slot array
        // keeps that input for the edit that follows.
        SeededAgent.await(() -> fields.getChildCount() > 0
                && "Hardware swap".equals((subject[0] = fields.getChildAt(0).findViewById(R.id.search_input)).getText().toString()));
        subject[0].setText("Swap the laptop's battery");
        change.findViewById(R.id.bt_done_changes_create_edit).performClick();
        // Finishing marks the save as done, and only then are the result code and intent read.
        SeededAgent.await(change::isFinishing);

        // The result is delivered by hand because Robolectric does not pass it on itself. On
        // receiving it, the asset screen lists the new change #24 and shows the toast.
        shadowOf(activity).receiveResult(form, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        SeededAgent.await(() -> AssetDetailTest.shownRows(rows).contains("#24 Swap the laptop's battery"));
        assertEquals(context.getString(R.string.asset_associated_new_change), ShadowToast.getTextOfLatestToast());
    }
}
