/*
 * Covers Home's assets section: the CI-type filter, the one-time coach-mark walkthrough, and
 * scanning codes from the section's scan button. Tests reach the section through SeededAgent and
 * poll with await until data from HelpdeskServer appears. Robolectric only records started
 * activities, so each test pulls the next started intent from Home's shadow and builds that
 * activity by hand. Results are handed back with receiveResult. rows, chooseCiType, openAsset and
 * scanned are helpers that the other asset tests call too.
 */
package com.talnero.helpdesk.ui.user.asset;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.user.model.NavigationAction;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment;
import com.talnero.helpdesk.ui.user.asset.activity.AssetDetailActivity;
import com.talnero.helpdesk.ui.user.asset.activity.AssetListActivity;
import com.talnero.helpdesk.ui.user.asset.activity.AssetListCoachMarkActivity;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import vendor.ocr.OcrBarcodeScannerActivity;

/** Home's assets section, from the start as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssetsSectionTest {

    /** The texts of the section's rows, once they hold the named asset. */
    static List<String> rows(Activity home, String name) throws InterruptedException {
        // The list may not exist until the section is attached, so null is checked first. The rows
        // are read again after the wait to return their final state.
        await(() -> home.findViewById(R.id.rv_assets) != null && AssetDetailTest.shownRows((RecyclerView) home.findViewById(R.id.rv_assets)).contains(name));
        return AssetDetailTest.shownRows((RecyclerView) home.findViewById(R.id.rv_assets));
    }

    /** Picks the CI type in the section's filter sheet (a second later than the last pick, as the sheet drops quicker taps). */
    static void chooseCiType(HomeActivity home, String type) throws InterruptedException {
        // A non-empty filter label shows the types have loaded. Advancing the main looper's clock
        // two seconds then keeps this tap from being dropped as too soon after an earlier pick.
        await(() -> home.findViewById(R.id.tv_filter_name) != null && ((TextView) home.findViewById(R.id.tv_filter_name)).length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.findViewById(R.id.filter_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found among Home's fragments by type, and its last child is taken as the
        // options ListView.
        for (Fragment shown : home.getSupportFragmentManager().getFragments()) {
            if (shown instanceof OptionChooserBottomSheetDialogFragment) {
                ViewGroup sheet = (ViewGroup) shown.requireView();
                ListView options = (ListView) sheet.getChildAt(sheet.getChildCount() - 1);
                for (int i = 0; i < options.getAdapter().getCount(); i++) {
                    // Every option equal to type is clicked; if none matches, nothing is clicked
                    // and the method returns without error.
                    if (type.equals(options.getAdapter().getItem(i))) {
                        options.performItemClick(null, i, i);
                    }
                }
            }
        }
    }

    /** Taps the named asset's row in the section and returns the asset's screen. */
    static AssetDetailActivity openAsset(HomeActivity home, String name) throws Exception {
        RecyclerView list = home.findViewById(R.id.rv_assets);
        rows(home, name);
        // Each bound row whose texts include the name is tapped. The wait on the title then
        // confirms the detail screen shows that asset.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            AssetDetailTest.texts(list.getChildAt(i), texts);
            if (texts.contains(name)) {
                list.getChildAt(i).performClick();
            }
        }
        AssetDetailActivity asset = SeededAgent.opened(home, AssetDetailActivity.class);
        await(() -> name.contentEquals(asset.getTitle()));
        return asset;
    }

    @Test
    public void listsTheAssetsOfTheChosenCiTypeAndWalksThroughTheCoachMarksOnce() throws Exception {
        HelpdeskServer.reset();
        HomeActivity home = SeededAgent.openHome(SignInTest.signInAgent());
        // the bar's item, tapped here as the section's coach marks must not be taken for Home's own
        ((BottomNavigationView) home.findViewById(R.id.tl_bottom_navigation_menu)).setSelectedItemId(NavigationAction.Action.ASSETS.getValue());
        // With the default Hardware filter, the list holds the rack server but not the laptop.
        assertFalse(rows(home, "Rack Server A").contains("Dev Laptop 01"));
        assertEquals("Hardware", ((TextView) home.findViewById(R.id.tv_filter_name)).getText().toString());

        Intent[] started = new Intent[1];
        // The coach marks are taken from Home's plain started queue, skipping any other intents
        // queued before them.
        await(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(AssetListCoachMarkActivity.class.getName()));
        Activity coachMarks = Robolectric.buildActivity(AssetListCoachMarkActivity.class, started[0]).setup().get();
        TextView counter = coachMarks.findViewById(R.id.screen2).findViewById(R.id.step_counter_text);
        // The second screen counts through four steps. Next is tapped after each check, and after
        // the fourth tap the activity must be finishing.
        for (String step : List.of("1/4", "2/4", "3/4", "4/4")) {
            assertEquals(step, counter.getText().toString());
            coachMarks.findViewById(R.id.screen2).findViewById(R.id.next_button).performClick();
        }
        assertTrue(coachMarks.isFinishing());

        chooseCiType(home, "Laptop");
        await(() -> "Laptop".contentEquals(((TextView) home.findViewById(R.id.tv_filter_name)).getText()));
        List<String> laptops = rows(home, "Spare Laptop");
        assertTrue(laptops.containsAll(List.of("Dev Laptop 01", "Dev Laptop 02", "Spare Laptop")));
        assertFalse(laptops.contains("Rack Server A"));
        // Drains every intent Home has started since; none may be the coach marks again, which
        // shows the walkthrough runs only once.
        while ((started[0] = shadowOf(home).getNextStartedActivity()) != null) {
            assertFalse(started[0].getComponent().getClassName().equals(AssetListCoachMarkActivity.class.getName()));
        }
    }

    /** Taps the section's scan button, types the code into the scanner and hands its answer back to Home. */
    private static void scan(HomeActivity home, String code) throws InterruptedException {
        home.findViewById(R.id.fab_scan_asset).performClick();
        scanned(home, code);
    }

    /** Types the code into the scanner that the screen opened, and hands the scanner's answer back to the screen. */
    static void scanned(Activity host, String code) throws InterruptedException {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // The scanner's start-for-result is awaited first. The plain started queue is then drained
        // up to the same intent; filterEquals compares action, data, type, component and
        // categories, but not extras.
        await(() -> (asked[0] = shadowOf(host).getNextStartedActivityForResult()) != null
                && asked[0].intent.getComponent().getClassName().equals(OcrBarcodeScannerActivity.class.getName()));
        while (!shadowOf(host).getNextStartedActivity().filterEquals(asked[0].intent)) {
            // the list's coach marks, started before the scanner
        }
        OcrBarcodeScannerActivity scanner = Robolectric.buildActivity(OcrBarcodeScannerActivity.class, asked[0].intent).setup().get();
        // The code is typed into the scanner's first field, and its first Button is tapped to
        // submit. The scanner's result code and intent then go back to the host.
        scanner.field(0).setText(code);
        List<View> buttons = new ArrayList<>();
        AssetCreateTest.views(scanner.findViewById(android.R.id.content), Button.class, buttons);
        buttons.get(0).performClick();
        shadowOf(host).receiveResult(asked[0].intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void aScannedTagThatMatchesSeveralAssetsListsThemAndOneThatMatchesOneOpensItWithItsAuditRecordedAndAnUnknownOneIsReported() throws Exception {
        HelpdeskServer.reset();
        HomeActivity home = SeededAgent.openSection("Assets");
        rows(home, "Rack Server A");

        // TAG-1002 matches two seeded assets, so the section opens a list of the matches rather
        // than a single asset.
        scan(home, "TAG-1002");
        Activity matches = SeededAgent.opened(home, AssetListActivity.class);
        RecyclerView list = matches.findViewById(R.id.rvAssetList);
        await(() -> AssetDetailTest.shownRows(list).containsAll(List.of("Dev Laptop 02", "Spare Laptop")));
        assertFalse(AssetDetailTest.shownRows(list).contains("Dev Laptop 01"));

        // This serial matches only Rack Server A, so its detail opens directly. Its last-audit row
        // must show today's UTC date.
        scan(home, "sn-s-01");
        AssetDetailActivity asset = SeededAgent.opened(home, AssetDetailActivity.class);
        await(() -> "Rack Server A".contentEquals(asset.getTitle()));
        List<String> shown = AssetDetailTest.shownRows(asset);
        assertTrue(shown.toString(), shown.containsAll(List.of("Last audit", LocalDate.now(ZoneOffset.UTC).toString())));

        // An unknown code opens nothing, and Home shows a message that names the code.
        scan(home, "TAG-9999");
        await(() -> AssetCreateTest.texts(home.findViewById(android.R.id.content)).contains("No asset matches the scanned code TAG-9999"));
    }
}
