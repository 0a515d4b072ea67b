/*
 * Binding used by ButterKnife.bind for FormDynamicFieldView. The constructor looks up the two
 * holder views by id, with a type check, and stores them in the target's fields. unbind nulls them
 * and the stored target.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

public class FormDynamicFieldView_ViewBinding implements Unbinder {
  private FormDynamicFieldView target;

  @UiThread
  public FormDynamicFieldView_ViewBinding(FormDynamicFieldView target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.vgParentFieldHolder = Utils.findRequiredViewAsType(source, R.id.vgParentFieldHolder, "field 'vgParentFieldHolder'", ViewGroup.class);
    target.vgSectionFieldHolder = Utils.findRequiredViewAsType(source, R.id.vgSectionFieldHolder, "field 'vgSectionFieldHolder'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FormDynamicFieldView target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgParentFieldHolder = null;
    target.vgSectionFieldHolder = null;
  }
}
