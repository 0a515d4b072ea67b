/*
 * Inflates or binds the chip_group layout, exposing its Material ChipGroup plus header and footer
 * sections that are themselves wrapped in CaptionBinding and LabelBinding. inflate creates the
 * view tree and hands it to bind. bind resolves each child by id in order, builds the nested
 * bindings from the header and footer views, and throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;
import com.google.android.material.chip.ChipGroup;

public final class ChipGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final CaptionBinding headerSection;

  @NonNull
  public final LabelBinding footerSection;

  private ChipGroupBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull CaptionBinding headerSection, @NonNull LabelBinding footerSection) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach=false lets the inflater build layout params from parent
    // while the caller decides about attaching; when attachToParent is true the root is added
    // explicitly, and bind then runs on it either way.
    View root = inflater.inflate(R.layout.chip_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The nested binding is built from the header view before the footer is looked up, so the
      // footer check only runs once this call returns.
      CaptionBinding binding_headerSection = CaptionBinding.bind(headerSection);

      // The footer section is found under the id chipFooterSection, not footerSection.
      id = R.id.chipFooterSection;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      LabelBinding binding_footerSection = LabelBinding.bind(footerSection);

      return new ChipGroupBinding((LinearLayout) rootView, chipGroup, binding_headerSection,
          binding_footerSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
