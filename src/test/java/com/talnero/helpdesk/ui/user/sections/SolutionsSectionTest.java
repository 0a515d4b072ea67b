/*
 * Drives the Home solutions section through Sections and SeededAgent by tapping a category, then a
 * folder, then one of the folder's articles, which opens PreviewContentActivity. The test then
 * presses back on the section fragment. Each back press must report that it was handled and bring
 * back the level above. At the top level the fragment returns false, leaving the back press to the
 * host.
 */
package com.talnero.helpdesk.ui.user.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.common.activity.PreviewContentActivity;
import com.talnero.helpdesk.ui.user.solutions.fragment.SolutionCategoryListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The Home solutions section browses the knowledge base down to an article and back. */
@RunWith(RobolectricTestRunner.class)
public class SolutionsSectionTest {
    @Test
    public void browsesCategoryFolderAndArticleAndBackGoesUpALevel() throws Exception {
        FragmentActivity host = Sections.show("Solutions");
        SolutionCategoryListFragment section = SeededAgent.section(host);
        Sections.tap(host, "Getting started");
        Sections.tap(host, "Accounts");
        // The wait covers the folder's articles, which load after the tap; using equals also fixes
        // their order.
        SeededAgent.await(() -> Sections.items(host).equals(List.of("Reset your password", "Set up two-step sign-in")));
        assertEquals("Accounts", ((TextView) host.findViewById(R.id.tvListsTitle)).getText().toString());

        Sections.tap(host, "Reset your password");
        PreviewContentActivity article = SeededAgent.opened(host, PreviewContentActivity.class);
        assertEquals("Reset your password", ((TextView) article.findViewById(R.id.tvPreviewTitle)).getText().toString());
        assertTrue(((TextView) article.findViewById(R.id.tvPreviewContent)).getText().toString().contains("Use the reset link"));

        assertTrue(section.onBackPressed());
        assertEquals(List.of("Accounts"), Sections.items(host));
        assertTrue(section.onBackPressed());
        assertEquals(List.of("Getting started", "Hardware"), Sections.items(host));
        // At the category list there is no level left to go up to, so the fragment does not
        // consume the press.
        assertEquals(false, section.onBackPressed());
    }
}
