/*
 * Binds the two_frame layout: left and right FrameLayouts, the root LinearLayout exposed again as
 * contentContainer, and an empty-state section wrapped in ActionBarBinding. inflate creates the
 * tree and calls bind, which looks up leftFrame, rightFrame and emptyStateSection in that order
 * and throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;

public final class TwoFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Nested binding built by ActionBarBinding.bind from the emptyStateSection view; that view
   * itself is not stored here.
   */
  @NonNull
  public final ActionBarBinding emptyStateSection;

  private TwoFrameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull LinearLayout contentContainer,
      @NonNull ActionBarBinding emptyStateSection) {
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.contentContainer = contentContainer;
    this.emptyStateSection = emptyStateSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.two_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.leftFrame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.rightFrame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      // Casting here, between lookups, means a non-LinearLayout root throws ClassCastException
      // before emptyStateSection is checked.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = R.id.emptyStateSection;
      View emptyStateSection = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSection == null) {
        break missingId;
      }
      ActionBarBinding binding_emptyStateSection = ActionBarBinding.bind(emptyStateSection);

      return new TwoFrameBinding((LinearLayout) rootView, leftFrame, rightFrame, contentContainer,
          binding_emptyStateSection);
    }
    // id still holds the last assignment, for example R.id.rightFrame when only that frame is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
