package com.talnero.helpdesk.ui.user.sections;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;


import java.util.ArrayList;
import java.util.List;

/** Opens a Home section from the app's start as the seeded agent, and reads and taps its list. */
final class Sections {
    private Sections() {
    }

    static FragmentActivity show(String title) throws Exception {
        return SeededAgent.openSection(title);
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
}
