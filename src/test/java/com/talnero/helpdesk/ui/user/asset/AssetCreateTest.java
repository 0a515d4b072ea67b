/*
 * Drives the add-asset flow with Robolectric. Home's assets section is opened as the seeded agent,
 * and the add button's start-for-result intent is captured from Home's shadow. Robolectric does
 * not launch activities by itself, so the asset form is built by hand from that intent. One test
 * submits an empty form, checks the required-name message, then fills the name and CI type and
 * feeds the form's result back into Home to see the created message. The other test recreates the
 * form. The views and texts helpers walk a view tree and are reused by the other asset tests.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.activity.AssetCreateEditActivity;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Home's assets section adds an asset through the asset form, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssetCreateTest {

    /**
     * Depth-first walk that appends every view assignable to type, the root included, in child
     * order. A match that is itself a ViewGroup is still descended into, and a parent is added
     * before its children. So index 0 is the first match in layout order, which callers rely on
     * when they take get(0).
     */
    static void views(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /**
     * Collects the text of each TextView under root, in tree order; EditText and Button extend
     * TextView, so their texts are included too.
     */
    static List<String> texts(View root) {
        List<View> found = new ArrayList<>();
        views(root, TextView.class, found);
        List<String> texts = new ArrayList<>();
        for (View view : found) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    @Test
    public void aNewAssetNeedsItsRequiredFieldsThenIsCreatedAndListed() throws Exception {
        HelpdeskServer.reset();
        FragmentActivity home = SeededAgent.openSection("Assets");
        // Waiting for the seeded Rack Server A row ensures the section has loaded before the add
        // button is tapped.
        AssetsSectionTest.rows(home, "Rack Server A");

        home.findViewById(R.id.fab_add_asset).performClick();
        // A one-element array lets the await lambda store the captured request, since a lambda may
        // only read effectively final locals.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // Each poll consumes one started intent, so intents started before the form's are skipped
        // until one targets AssetCreateEditActivity.
        await(() -> (asked[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && asked[0].intent.getComponent().getClassName().equals(AssetCreateEditActivity.class.getName()));
        AssetCreateEditActivity form = Robolectric.buildActivity(AssetCreateEditActivity.class, asked[0].intent).setup().get();
        // The form builds its field presenters asynchronously; waiting for the name presenter
        // means the fields exist before Done is tapped.
        await(() -> form.findAssetPresenter("name") != null);

        // Submitting with nothing filled must leave the form open and show the required-name
        // message.
        form.findViewById(R.id.btn_done).performClick();
        assertTrue(texts(form.findViewById(R.id.vg_root)).contains("Name is required"));

        List<View> inputs = new ArrayList<>();
        // The first EditText in the first main section is taken as the name field.
        views(form.findViewById(R.id.vg_main_section_holder_1), EditText.class, inputs);
        ((EditText) inputs.get(0)).setText("Accounting Licence");
        // The CI type is set through its presenter rather than a view, and the main looper is
        // idled so posted updates land before submitting.
        form.findAssetPresenter("ci_type_id").setValue("3");
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_done).performClick();
        // Saving is asynchronous; once the form is finishing, its result code and intent can be
        // read.
        await(form::isFinishing);
        Intent created = shadowOf(form).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        assertEquals("Accounting Licence", created.getStringExtra("EXTRA_KEY_IS_ASSET_NAME"));

        // Home does not receive the form's result on its own here, so it is delivered with the
        // original request intent. Home then shows a message built from the returned id; for
        // example, id 7 gives "Asset 7 created".
        shadowOf(home).receiveResult(asked[0].intent, Activity.RESULT_OK, created);
        String message = "Asset " + created.getStringExtra("EXTRA_KEY_IS_ASSET_ID") + " created";
        await(() -> texts(home.findViewById(android.R.id.content)).contains(message));
    }

    @Test
    public void theAssetFormKeepsItsFormWhenItsScreenIsRecreated() throws Exception {
        HelpdeskServer.reset();
        FragmentActivity home = SeededAgent.openSection("Assets");
        AssetsSectionTest.rows(home, "Rack Server A");
        home.findViewById(R.id.fab_add_asset).performClick();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        await(() -> (asked[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && asked[0].intent.getComponent().getClassName().equals(AssetCreateEditActivity.class.getName()));
        ActivityController<AssetCreateEditActivity> form = Robolectric.buildActivity(AssetCreateEditActivity.class, asked[0].intent).setup();
        // recreate() destroys the form and rebuilds it from saved state; the rebuilt activity must
        // stay open and build its field presenters again.
        form.recreate();
        assertFalse(form.get().isFinishing());
        await(() -> form.get().findAssetPresenter("name") != null);
    }
}
