/*
 * Shows Home's announcements section through Sections and checks the listed titles in order. It
 * then taps one announcement and polls its preview dialog until the message holds the expected
 * text.
 */
package com.talnero.helpdesk.ui.user.sections;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import announcements.AnnouncementListFragment;

import com.talnero.helpdesk.ui.user.asset.SeededAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The Home announcements section lists the announcements and opens one in the preview. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementsSectionTest {
    @Test
    public void listsAnnouncementsAndOpensOne() throws Exception {
        FragmentActivity host = Sections.show("Announcements");
        AnnouncementListFragment section = SeededAgent.section(host);
        // equals checks order and count, not just that both titles are present.
        SeededAgent.await(() -> Sections.items(host).equals(List.of("Office closed on Friday", "New VPN client")));

        Sections.tap(host, "New VPN client");
        SeededAgent.await(() -> {
            // The preview is looked up fresh on each poll; the fragment or its dialog may not
            // exist yet, which the null checks allow for.
            DialogFragment preview = (DialogFragment) section.getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_ANNOUNCEMENT_PREVIEW");
            TextView message = preview == null || preview.getDialog() == null ? null : preview.getDialog().findViewById(android.R.id.message);
            return message != null && message.getText().toString().contains("Install the new VPN client");
        });
    }
}
