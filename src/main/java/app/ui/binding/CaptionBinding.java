package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CaptionBinding implements ViewBinding {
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

  private CaptionBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
    this.textView = text;
    this.label = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so null is checked explicitly. The message names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and root are one TextView. A non-TextView throws ClassCastException.
    TextView text = (TextView) rootView;
    return new CaptionBinding((TextView) rootView, text);
  }
}
