/*
 * Exposes the button_bar layout's views as typed fields so callers need no lookups of their own.
 * Both inflate overloads inflate the layout without attaching it, optionally add it to the parent,
 * and pass the root to bind. bind resolves six children by ID in a fixed order and either builds
 * the binding or throws, naming the first ID it could not find. The root must be a
 * ConstraintLayout and is held twice, as the private root and as bottomLayout, so both refer to
 * the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnero.helpdesk.R;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView titleText;

  /**
   * Receives views already resolved by bind; the parameter order differs from the field order, so
   * a new view has to be added both here and in the single constructor call in bind.
   */
  private ButtonBarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout topLayout,
      @NonNull TextView titleText, @NonNull LinearLayout infoLayout, @NonNull Button firstButton,
      @NonNull ConstraintLayout bottomLayout, @NonNull Button secondButton,
      @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.firstButton = firstButton;
    this.infoLayout = infoLayout;
    this.iconImage = iconImage;
    this.secondButton = secondButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets it supply layout params for the root,
    // and bind always receives the layout's own root; attaching happens separately, so
    // attachToParent true requires a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that failed; only the final return leaves the block normally.
    missingId: {
      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.buttonBarFirstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // No lookup happens here, because bottomLayout is the root itself; id keeps its previous
      // value, and a root that is not a ConstraintLayout fails this cast with a ClassCastException
      // rather than the missing-view error.
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView;

      // The secondButton field is filled from the secondaryButton ID and iconImage from
      // secondaryIcon, so field names and layout IDs differ.
      id = R.id.secondaryButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.secondaryIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new ButtonBarBinding((ConstraintLayout) rootView, topLayout, titleText, infoLayout,
          firstButton, bottomLayout, secondButton, iconImage);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
