/*
 * Exposes the card_actions layout's views, a CardView, a content area and two button-and-icon
 * pairs, as typed fields. inflate inflates the layout unattached, optionally adds it to the
 * parent, and passes the root to bind. bind resolves eight children by ID in a fixed order and
 * throws on the first one absent. The root must be a ConstraintLayout and is held both as the
 * private root and as footerLayout.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnero.helpdesk.R;

public final class CardActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ImageView secondaryIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button primaryButton;

  /**
   * Takes only views bind has already found; the parameter order is neither the field order nor
   * the lookup order, so the single call in bind must be kept in step with it.
   */
  private CardActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull LinearLayout infoLayout, @NonNull Button primaryButton,
      @NonNull ImageView iconImage, @NonNull CardView cardView,
      @NonNull ConstraintLayout footerLayout, @NonNull Button secondaryButton,
      @NonNull ImageView secondaryIcon) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.infoLayout = infoLayout;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.secondaryButton = secondaryButton;
    this.secondaryIcon = secondaryIcon;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; an
    // attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this block with id naming the view that was missing, and the
    // code after the block reports it.
    missingId: {
      // The contentLayout field comes from the view whose ID is topLayout; the field name and the
      // ID deliberately stay distinct here.
      id = R.id.topLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The CardView is a descendant found by ID, not the root; the root itself stays a
      // ConstraintLayout.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // footerLayout is the root cast, not a lookup, so id is unchanged and a root of another type
      // fails here with a ClassCastException before secondaryButton is checked.
      ConstraintLayout footerLayout = (ConstraintLayout) rootView;

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryIcon;
      ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      return new CardActionsBinding((ConstraintLayout) rootView, contentLayout, titleText,
          infoLayout, primaryButton, iconImage, cardView, footerLayout, secondaryButton,
          secondaryIcon);
    }
    // The resource name in package:type/entry form identifies the missing view in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
