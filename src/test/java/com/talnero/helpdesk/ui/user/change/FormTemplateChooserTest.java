/*
 * Hosts the template chooser on a bare AppCompatActivity after ChangeScreens.signIn has stored a
 * signed-in user and a change store row. It then filters the templates by a search word and checks
 * which template comes back through the callback. Finally it checks that the chooser takes itself
 * off the host.
 */
package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static com.talnero.helpdesk.ui.user.change.ChangeScreens.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.formtemplate.fragment.FormTemplateChooserFragment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import screenmodels.Module;
import template.AccessibleTemplates;
import template.TemplateItemViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The change form's template chooser, opened as the form opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FormTemplateChooserTest {

    @Test
    public void searchesTheAccessibleTemplatesAndHandsTheChosenOneBack() throws Exception {
        // This runs before the chooser is added, so the database already holds the user and the
        // change store row when the chooser starts.
        ChangeScreens.signIn(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicReference<TemplateItemViewModel> chosen = new AtomicReference<>();
        // The callback stores whatever item is chosen, which lets the test read it after the
        // click.
        Fragment chooser = FormTemplateChooserFragment.newInstance(Module.CHANGES,
                new AccessibleTemplates("2", Arrays.asList("7", "8")), chosen::set);
        // commitNow adds the fragment synchronously, so requireView is valid on the next line.
        host.getSupportFragmentManager().beginTransaction().add(chooser, "FRAGMENT_TAG_TEMPLATE_CHOOSER").commitNow();
        View sheet = chooser.requireView();
        await(() -> texts(sheet).containsAll(Arrays.asList("All templates", "Standard hardware swap", "Emergency patch")));

        ((SearchView) sheet.findViewById(R.id.svSearch)).setQuery("emerg", false);
        await(() -> !texts(sheet).contains("Standard hardware swap"));
        RecyclerView list = sheet.findViewById(R.id.rvTemplates);
        // After filtering, child 0 is the only match left, and its id is expected to be 8.
        list.getChildAt(0).performClick();
        await(() -> chosen.get() != null);
        assertEquals("8", chosen.get().getId());
        // Handing the template back also removes the chooser, so its tag stops resolving on the
        // host.
        await(() -> host.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_TEMPLATE_CHOOSER") == null);
    }
}
