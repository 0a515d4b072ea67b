package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  /** The same view under the name the form fields read. */
  @NonNull
  public final TextView textView;

  /** The text, under the name the maintenance window field reads. */
  @NonNull
  public final TextView label;

  /** The text, under the name the date range field reads. */
  @NonNull
  public final TextView title;

  private LabelBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
    this.textView = text;
    this.label = text;
    this.title = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so null is rejected here with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and root are one TextView. A non-TextView throws ClassCastException.
    TextView text = (TextView) rootView;
    return new LabelBinding((TextView) rootView, text);
  }
}
