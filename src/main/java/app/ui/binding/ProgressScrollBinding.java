/*
 * Exposes the progress_scroll layout: an action button, a frame, a content container, a
 * ScrollView, a progress bar, and an empty-state section wrapped in ActionBarBinding. inflate
 * creates the tree and calls bind. bind resolves six children by id in a fixed order, builds the
 * nested ActionBarBinding, and only then treats the root itself as bodyContainer. Any absent id
 * aborts the whole bind with an exception naming that id, so a partly filled binding is never
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;

public final class ProgressScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds a nested binding built from the emptyStateSection view, not the view itself; that
   * section's children are reached through this object.
   */
  @NonNull
  public final ActionBarBinding emptyStateSection;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout bodyContainer;

  private ProgressScrollBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout contentContainer,
      @NonNull ScrollView scrollView, @NonNull ProgressBar progressBar,
      @NonNull ActionBarBinding emptyStateSection, @NonNull LinearLayout bodyContainer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.frameContainer = frameContainer;
    this.contentContainer = contentContainer;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.emptyStateSection = emptyStateSection;
    this.bodyContainer = bodyContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressScrollBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressScrollBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the exception after the block can name the first absent view;
    // for example, if progressBar is missing, scrollView and the three earlier views were already
    // found.
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.emptyStateSection;
      View emptyStateSection = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSection == null) {
        break missingId;
      }
      ActionBarBinding binding_emptyStateSection = ActionBarBinding.bind(emptyStateSection);

      // No lookup here: the root is cast after every child has been found, so a non-LinearLayout
      // root fails only when all required ids are present.
      LinearLayout bodyContainer = (LinearLayout) rootView;

      return new ProgressScrollBinding((LinearLayout) rootView, actionButton, frameContainer,
          contentContainer, scrollView, progressBar, binding_emptyStateSection, bodyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
