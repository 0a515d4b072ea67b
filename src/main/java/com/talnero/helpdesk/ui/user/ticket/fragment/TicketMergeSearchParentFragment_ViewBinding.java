/*
 * The constructor must get the already inflated sheet layout: it finds four required views, casts
 * each one, and stores it on the fragment, and unbind sets all four fields back to null.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talnero.helpdesk.R;

/** Fills the merge search sheet's view fields from its layout. */
public class TicketMergeSearchParentFragment_ViewBinding implements Unbinder {
    private TicketMergeSearchParentFragment target;

    public TicketMergeSearchParentFragment_ViewBinding(TicketMergeSearchParentFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // its message names the field.
        target.svSearch = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'svSearch'", SearchView.class);
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tlTabs'", TabLayout.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'vgRoot'", ViewGroup.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing silently; target is nulled last so this check
        // works next time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.svSearch = null;
        target.tlTabs = null;
        target.vgRoot = null;
        target.vpPager = null;
        target = null;
    }
}
