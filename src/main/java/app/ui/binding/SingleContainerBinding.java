/*
 * Wraps a single_container layout whose root LinearLayout is also its only exposed content view.
 * inflate creates the tree and calls bind, which checks the root for null and casts it; no child
 * ids are looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talnero.helpdesk.R;

public final class SingleContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so views added here go directly under the root.
   */
  @NonNull
  public final LinearLayout contentRoot;

  private SingleContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentRoot) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleContainerBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView, since the @NonNull
    // annotation alone does not reject null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout contentRoot = (LinearLayout) rootView;

    return new SingleContainerBinding((LinearLayout) rootView, contentRoot);
  }
}
