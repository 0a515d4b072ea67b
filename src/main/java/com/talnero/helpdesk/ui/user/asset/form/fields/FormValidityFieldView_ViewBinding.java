/*
 * Connects FormValidityFieldView's five view fields to the views with matching ids in a source
 * view, and sets them back to null on unbind. Each lookup is required and typed, so a missing id
 * or a view of another class fails at bind time. An instance can unbind only once.
 */
package com.talnero.helpdesk.ui.user.asset.form.fields;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talnero.helpdesk.R;

import butterknife.internal.Utils;

public class FormValidityFieldView_ViewBinding implements Unbinder {
  private FormValidityFieldView target;

  @UiThread
  public FormValidityFieldView_ViewBinding(FormValidityFieldView target, View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.vgFieldHolder = Utils.findRequiredViewAsType(source, R.id.vg_field_holder, "field 'vgFieldHolder'", ViewGroup.class);
    target.tvYears = Utils.findRequiredViewAsType(source, R.id.tv_years, "field 'tvYears'", TextView.class);
    target.tvMonths = Utils.findRequiredViewAsType(source, R.id.tv_months, "field 'tvMonths'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    FormValidityFieldView target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.vgFieldHolder = null;
    target.tvYears = null;
    target.tvMonths = null;
    target.tvError = null;
  }
}
