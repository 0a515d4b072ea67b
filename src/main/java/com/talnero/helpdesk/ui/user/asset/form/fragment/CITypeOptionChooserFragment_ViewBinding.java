/*
 * Connects CITypeOptionChooserFragment's toolbar, search view, list and empty-text fields to the
 * views with matching ids in its layout, and sets them back to null on unbind. Every lookup is
 * required and typed, so a missing id or a view of the wrong class fails at bind time. The
 * fragment binds in onCreateView and unbinds in onDestroyView.
 */
package com.talnero.helpdesk.ui.user.asset.form.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.talnero.helpdesk.R;

import butterknife.internal.Utils;

public class CITypeOptionChooserFragment_ViewBinding implements Unbinder {
  private CITypeOptionChooserFragment target;

  @UiThread
  public CITypeOptionChooserFragment_ViewBinding(CITypeOptionChooserFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", SearchView.class);
    target.lvCITypes = Utils.findRequiredViewAsType(source, R.id.lv_ci_types, "field 'lvCITypes'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    CITypeOptionChooserFragment target = this.target;
    // Calling unbind a second time throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.svSearch = null;
    target.lvCITypes = null;
    target.tvEmpty = null;
  }
}
