/*
 * Drives the CI picker fragment inside an ApprovalBottomSheet for change 22, hosted on a bare
 * AppCompatActivity after signing into the app. The first test starts on Hardware items and
 * switches type through the option chooser. It then types a search letter by letter, picks the
 * single result and associates it. Finally it checks the server through the asset interactor and
 * checks that the sheet is closing. The second test recreates the host and expects the sheet to be
 * gone. The picker reports back through its Listener, and only onSelectionFinished is used, to set
 * a flag the first test awaits.
 */
package com.talnero.helpdesk.ui.user.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import approval.ApprovalTypeOption;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.asset.model.CIItem;
import com.talnero.helpdesk.ui.user.asset.fragment.AssociateACIFragment;
import helpdeskserver.HelpdeskServer;
import screenmodels.Module;
import model.AssociatedCI;
import sheet.ApprovalBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import Bl.w_2;
import talnero.libraries.common.base.data.model.ModuleType;

/** Picking configuration items for a change in the CI picker sheet, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CIPickerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @SuppressWarnings("unchecked")
    public void searchedItemsOfAChosenTypeLessTheChangesOwnAreAssociatedWithIt() throws Exception {
        HelpdeskServer.reset();
        SeededAgent.signIntoApp(context);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the anonymous listener set a value that the await lambda reads.
        boolean[] finished = {false};
        AssociateACIFragment picker = AssociateACIFragment.newInstance(host, Module.CHANGES, "22", new ApprovalTypeOption("Agent", "", "1", ""),
                new ArrayList<>(List.of(new AssociatedCI(2, "Dev Laptop 02"))), false, new AssociateACIFragment.Listener() {
                    @Override
                    public void onSelectionConfirmed(List selectedAssets) {
                    }

                    @Override
                    public void onSelectionFinished(boolean confirmed) {
                        finished[0] = confirmed;
                    }
                });
        ApprovalBottomSheet sheet = ApprovalBottomSheet.newInstance(picker);
        // The picker is given its sheet before the sheet is shown. Idling the main looper runs the
        // fragment transaction, so requireView works afterwards.
        picker.setBottomSheet(sheet);
        sheet.show(host.getSupportFragmentManager(), "ci_picker");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = picker.requireView().findViewById(R.id.rvCIItems);
        // Before any type is chosen, the picker lists Hardware items, here only Rack Server A.
        SeededAgent.await(() -> AssetDetailTest.shownRows(rows).equals(List.of("Rack Server A · Hardware")));
        assertEquals("Hardware", ((TextView) picker.requireView().findViewById(R.id.tvCIType)).getText().toString());
        picker.requireView().findViewById(R.id.vgCITypeContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment types = (DialogFragment) picker.getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        ((ViewGroup) ((ViewGroup) types.requireView()).getChildAt(0)).getChildAt(2).performClick();
        SeededAgent.await(() -> AssetDetailTest.shownRows(rows).equals(List.of("Dev Laptop 01 · Laptop", "Spare Laptop · Laptop")));
        // The searches that further typing cancels end quietly: nothing reaches the threads' handler.
        Thread.UncaughtExceptionHandler threadsHandler = Thread.getDefaultUncaughtExceptionHandler();
        // A CopyOnWriteArrayList, as the handler may add errors from background threads while the
        // test reads the list.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            // Each keystroke replaces the search text, so only the last search's results may be
            // shown.
            for (String typed : new String[] {"s", "sp", "spa", "spar", "spare"}) {
                ((EditText) picker.requireView().findViewById(R.id.searchEt)).setText(typed);
            }
            SeededAgent.await(() -> AssetDetailTest.shownRows(rows).equals(List.of("Spare Laptop · Laptop")));

            rows.getChildAt(0).performClick();
            TextView associate = picker.requireView().findViewById(R.id.bAssociateACI);
            assertEquals("ASSOCIATE (1)", associate.getText().toString());
            associate.performClick();
            // finished is set only when onSelectionFinished reports true.
            SeededAgent.await(() -> finished[0]);
            List<CIItem> items = ((w_2<List<CIItem>>) SeededAgent.assetInteractor(context)
                    .getAssociatedCIsForAModule(ModuleType.CHANGES, "22")).single().blockingGet();
            assertEquals("Spare Laptop", items.get(0).getName());
            // After associating, the sheet is either being removed or already detached.
            assertTrue(sheet.isRemoving() || !sheet.isAdded());
            // An empty list shows that no cancelled search failed on another thread.
            assertEquals(List.of(), uncaught);
        } finally {
            // The default handler is global to the JVM, so it is restored before other tests run.
            Thread.setDefaultUncaughtExceptionHandler(threadsHandler);
            HelpdeskServer.reset();
        }
    }

    @Test
    public void thePickerSheetClosesWhenItsScreenIsRecreated() throws Exception {
        HelpdeskServer.reset();
        SeededAgent.signIntoApp(context);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AssociateACIFragment picker = AssociateACIFragment.newInstance(controller.get(), Module.CHANGES, "22", new ApprovalTypeOption("Agent", "", "1", ""),
                new ArrayList<>(), false, new AssociateACIFragment.Listener() {
                    @Override
                    public void onSelectionConfirmed(List selectedAssets) {
                    }

                    @Override
                    public void onSelectionFinished(boolean confirmed) {
                    }
                });
        // The sheet is shown under the tag ci_picker, which the final check looks up after
        // recreation.
        ApprovalBottomSheet.newInstance(picker).show(controller.get().getSupportFragmentManager(), "ci_picker");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the host, and idling lets any restored fragments settle
        // before the lookup.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("ci_picker"));
    }
}
