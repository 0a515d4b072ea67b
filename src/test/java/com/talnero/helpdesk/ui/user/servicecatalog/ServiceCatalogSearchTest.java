/*
 * Searches the catalog from the request-item section. SeededAgent.search opens SearchActivity,
 * whose pager holds one page for each SearchArgs.SearchType and starts on the service items page.
 * Typing part of an item's name in a different case finds the licence item. Tapping that item
 * starts the request screen with the item's display id.
 */
package com.talnero.helpdesk.ui.user.servicecatalog;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import args.SearchArgs;

import catalogmodel.ServiceCatalogItem;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.adapter.BaseListAdapter;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.search.activity.SearchActivity;
import com.talnero.helpdesk.ui.user.servicecatalog.fragment.ServiceCatalogSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search that Home's request-item section opens: its service items page, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCatalogSearchTest {

    @Test
    public void anItemIsFoundByPartOfItsNameAndOpensToRequest() throws Exception {
        SearchActivity search = SeededAgent.search(SeededAgent.openSection("Request item"));
        ViewPager pager = search.findViewById(R.id.vPager);
        // The pager's adapter is set only after the search screen loads, so the wait covers both
        // its presence and its page count.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == SearchArgs.SearchType.values().length);
        Fragment page = ((adapter.FragmentTabAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertEquals(ServiceCatalogSearchFragment.class, page.getClass());
        await(() -> page.getView() != null);

        ((SearchView) search.findViewById(R.id.searchView)).setQuery("LICENCE", false);
        RecyclerView list = page.getView().findViewById(R.id.rvServiceCatalogs);
        await(() -> list.getAdapter().getItemCount() > 0
                && "Design suite licence".equals(((ServiceCatalogItem) ((BaseListAdapter<?>) list.getAdapter()).getItem(0)).getName()));

        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started activity is only read, not launched, so the check covers just its target
        // class and its extra.
        Intent request = shadowOf(search).getNextStartedActivity();
        assertEquals("com.talnero.helpdesk.ui.user.servicecatalog.activity.ServiceCatalogRequestItemActivity", request.getComponent().getClassName());
        assertEquals("21", request.getStringExtra("EXTRA_KEY_ITEM_DISPLAY_ID"));
    }
}
