package com.talnero.helpdesk.ui.user.sections;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Shows a Home section as the signed-in seeded agent, and reads and taps its list. */
final class Sections {
    private Sections() {
    }

    static FragmentActivity show(Fragment section) throws Exception {
        SeededAgent.signIntoApp(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, section).commitNow();
        return host;
    }

    static List<String> items(FragmentActivity host) {
        ListView list = host.findViewById(R.id.lvListsItems);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    /** Waits until the list shows [item], then taps it. */
    static void tap(FragmentActivity host, String item) throws Exception {
        SeededAgent.await(() -> items(host).contains(item));
        ListView list = host.findViewById(R.id.lvListsItems);
        int position = items(host).indexOf(item);
        list.performItemClick(null, position, position);
    }

    /** The screen that the host was last asked to open, started as Android would start it. */
    static <A extends android.app.Activity> A opened(android.app.Activity host, Class<A> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
