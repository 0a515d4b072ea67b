/*
 * Wraps an inflated chip_list_field layout in a holder of typed references. inflate builds the
 * view tree and hands it to bind. bind finds each required child by ID, binds the included label
 * and error layouts through their own binding classes, and throws naming the first ID it could not
 * find. The holder's fields are final, so callers read the views straight from it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.talnero.helpdesk.R;

/**
 * Typed view references for chip_list_field: the label, the chips with their "more" chip and
 * add icon, and the error line.
 */
public final class ChipListFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind passes the root view for both, since the field's outer
   * layout is the root itself.
   */
  @NonNull
  public final LinearLayout fieldLayout;

  @NonNull
  public final LabelBinding label;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip moreChip;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final CaptionBinding error;

  private ChipListFieldBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fieldLayout, @NonNull LabelBinding label, @NonNull LinearLayout contentLayout, @NonNull LinearLayout inputLayout, @NonNull ChipGroup chipGroup, @NonNull Chip moreChip, @NonNull ImageView addIcon, @NonNull CaptionBinding error) {
    this.rootView = rootView;
    this.fieldLayout = fieldLayout;
    this.label = label;
    this.contentLayout = contentLayout;
    this.inputLayout = inputLayout;
    this.chipGroup = chipGroup;
    this.moreChip = moreChip;
    this.addIcon = addIcon;
    this.error = error;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with parent so the root gets its layout parameters from it, but always with
   * attachment off, and adds the view itself when attachToParent is true. This way bind receives
   * the layout's own root, not the parent. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ChipListFieldBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.chip_list_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipListFieldBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first view found missing.
    // Lookups run in a fixed order, so with both label and error absent the message names label.
    int id;
    missingId: {
      id = R.id.label;
      View label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      // label and error are included layouts, so they are found as plain Views and handed to their
      // own bind, which checks their inner views in turn.
      LabelBinding binding_label = LabelBinding.bind(label);

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.moreChip;
      Chip moreChip = ViewBindings.findChildViewById(rootView, id);
      if (moreChip == null) {
        break missingId;
      }

      id = R.id.addIcon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      CaptionBinding binding_error = CaptionBinding.bind(error);

      return new ChipListFieldBinding((LinearLayout) rootView, (LinearLayout) rootView, binding_label, contentLayout, inputLayout, chipGroup, moreChip, addIcon, binding_error);
    }
    // getResourceName gives the full package:type/entry name, so the message says which layout
    // entry was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
