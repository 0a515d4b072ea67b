/*
 * Drives the new-change form from Home's create button: a blank save must keep the form open with
 * the subject's required error, then a template picked in the chooser dialog fills the subject,
 * which is overwritten and saved, and Home's Changes section must list the new subject.
 * HelpdeskServer is reset before and after so the created change cannot reach other tests.
 */
package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.change.activity.ChangeCreateEditActivity;
import com.talnero.helpdesk.ui.user.change.fragment.ChangeListFragment;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;

import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A change made on the new-change form (Home's to-do page's create button) from a template, as the seeded agent on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCreateTest {

    @Test
    public void aBlankFormShowsTheRequiredErrorAndOneFromATemplateIsSavedAndListed() throws Exception {
        HelpdeskServer.reset();
        try {
            HomeActivity home = SeededAgent.openHome(SignInTest.signInAgent());
            home.findViewById(R.id.fabCreateChange).performClick();
            Activity form = SeededAgent.opened(home, ChangeCreateEditActivity.class);
            ViewGroup fields = form.findViewById(R.id.vg_form_field_holder);
            // Nine field views mark a loaded form; waiting for them keeps the blank save from
            // running before the fields exist.
            await(() -> fields.getChildCount() == 9);
            // Saved blank: the required subject shows its error and the form stays.
            form.findViewById(R.id.bt_done_changes_create_edit).performClick();
            await(() -> texts(fields).contains("Subject is required"));
            assertFalse(form.isFinishing());
            // Drains the main looper so whatever the failed save posted has run before the
            // template picker is tapped.
            shadowOf(Looper.getMainLooper()).idle();

            form.findViewById(R.id.vg_select_a_template).performClick();
            FragmentManager fragments = ((FragmentActivity) form).getSupportFragmentManager();
            // Commits the pending dialog transaction now; otherwise the tag lookup below could
            // still return null.
            fragments.executePendingTransactions();
            DialogFragment chooser = (DialogFragment) fragments.findFragmentByTag("FRAGMENT_TAG_TEMPLATE_CHOOSER");
            // The chooser's list fills from the server, so the named template must show before its
            // rows are scanned.
            await(() -> chooser.getView() != null && texts(chooser.getView()).contains("Standard hardware swap"));
            RecyclerView templates = chooser.getView().findViewById(R.id.rvTemplates);
            for (int i = 0; i < templates.getChildCount(); i++) {
                if (texts(templates.getChildAt(i)).contains("Standard hardware swap")) {
                    templates.getChildAt(i).performClick();
                }
            }
            // The template's subject in the first field's input shows the template was applied
            // before that input is read and overwritten.
            await(() -> fields.getChildCount() == 9 && "Hardware swap".equals(((EditText) fields.getChildAt(0).findViewById(R.id.search_input)).getText().toString()));
            EditText subject = fields.getChildAt(0).findViewById(R.id.search_input);
            subject.setText("Swap the core switch");
            form.findViewById(R.id.bt_done_changes_create_edit).performClick();
            await(form::isFinishing);

            // openSection on this same Home taps the Changes bar item or More row and returns once
            // that section is resumed; its fragment is cast to ChangeListFragment.
            ChangeListFragment list = SeededAgent.section(SeededAgent.openSection(home, "Changes"));
            await(() -> texts(list.requireView()).contains("Swap the core switch"));
        } finally {
            HelpdeskServer.reset();
        }
    }
}
