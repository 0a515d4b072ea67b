/*
 * Exposes the ticket_detail_header layout: a label, a LinearLayout container, header and footer
 * sections wrapped in CaptionBinding and LabelBinding, and a footer label. inflate creates the
 * tree and calls bind. bind resolves five child ids in order, builds the two nested bindings as
 * their views are found, and throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;

public final class TicketDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout container;

  /**
   * Nested binding over the view with id headerSection; footerSection below uses the id
   * footerSection, unlike ChipGroupBinding, which binds its footer from chipFooterSection.
   */
  @NonNull
  public final CaptionBinding headerSection;

  @NonNull
  public final LabelBinding footerSection;

  /**
   * The TextView with id footer_label, distinct from the views inside footerSection.
   */
  @NonNull
  public final TextView footerLabel;

  private TicketDetailHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull LinearLayout container, @NonNull CaptionBinding headerSection,
      @NonNull LabelBinding footerSection, @NonNull TextView footerLabel) {
    this.rootView = rootView;
    this.label = label;
    this.container = container;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
    this.footerLabel = footerLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ticket_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is label, container, headerSection, footerSection, footer_label; with container
    // and footer_label both absent, for example, the error names container.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      CaptionBinding binding_headerSection = CaptionBinding.bind(headerSection);

      id = R.id.footerSection;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      LabelBinding binding_footerSection = LabelBinding.bind(footerSection);

      id = R.id.footer_label;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      return new TicketDetailHeaderBinding((LinearLayout) rootView, label, container,
          binding_headerSection, binding_footerSection, footerLabel);
    }
    // Only reached after a break, so id holds one of the R.id constants assigned above and
    // getResourceName can resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
