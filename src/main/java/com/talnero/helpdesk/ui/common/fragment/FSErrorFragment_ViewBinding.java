/*
 * Connects FSErrorFragment's annotated fields to views in its inflated layout and routes clicks on
 * the error view to onErrorViewClicked; unbind reverses both.
 */
package com.talnero.helpdesk.ui.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

public class FSErrorFragment_ViewBinding implements Unbinder {
  private FSErrorFragment target;

  private View errorView;

  @UiThread
  public FSErrorFragment_ViewBinding(final FSErrorFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, naming the field
    // in the message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    errorView = Utils.findRequiredView(source, R.id.error_view, "method 'onErrorViewClicked'");
    // The debouncing listener drops repeat clicks that arrive before the main thread has
    // re-enabled it after the previous one.
    errorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onErrorViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FSErrorFragment target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvMessage = null;

    errorView.setOnClickListener(null);
    errorView = null;
  }
}
