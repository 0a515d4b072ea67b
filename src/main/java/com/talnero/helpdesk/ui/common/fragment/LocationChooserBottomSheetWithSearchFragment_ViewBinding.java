/*
 * Connects the location chooser's annotated fields to its list, title and search views and routes
 * the cancel button to onCancelClicked; unbind clears all of them.
 */
package com.talnero.helpdesk.ui.common.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

public class LocationChooserBottomSheetWithSearchFragment_ViewBinding implements Unbinder {
  private LocationChooserBottomSheetWithSearchFragment target;

  private View cancelView;

  @UiThread
  public LocationChooserBottomSheetWithSearchFragment_ViewBinding(
      final LocationChooserBottomSheetWithSearchFragment target, View source) {
    this.target = target;

    // Each view is required by id and type; a missing or mismatched view throws with the field
    // named in the message.
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_option_title, "field 'tvTitle'", TextView.class);
    target.searchInList = Utils.findRequiredViewAsType(source, R.id.search_in_list, "field 'searchInList'", EditText.class);
    cancelView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClicked'");
    // Cancel clicks go through a debouncing listener, so a rapid second tap before it re-enables
    // is dropped and onCancelClicked is not called twice from it.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LocationChooserBottomSheetWithSearchFragment target = this.target;
    // Guards against a double unbind: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOptions = null;
    target.tvTitle = null;
    target.searchInList = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
