/*
 * Wraps the list_section layout: a LinearLayout root holding a header section, a footer section
 * and a separate LinearLayout container. inflate creates the tree and calls bind. bind finds the
 * header and footer views, wraps them in CaptionBinding and LabelBinding, then finds
 * listContainer, throwing with the first id it cannot resolve.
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

public final class ListSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under fieldHeader, and the footer under fieldFooter, the same ids that
   * SearchInputBinding resolves.
   */
  @NonNull
  public final CaptionBinding headerSection;

  @NonNull
  public final LabelBinding footerSection;

  /**
   * Unlike the root-aliased containers in several other bindings here, this is a separate child
   * found by its own id.
   */
  @NonNull
  public final LinearLayout listContainer;

  private ListSectionBinding(@NonNull LinearLayout rootView,
      @NonNull CaptionBinding headerSection, @NonNull LabelBinding footerSection,
      @NonNull LinearLayout listContainer) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is header, footer, list container; if both the footer and the list container
      // are absent, the error names fieldFooter.
      id = R.id.fieldHeader;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      CaptionBinding binding_headerSection = CaptionBinding.bind(headerSection);

      id = R.id.fieldFooter;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      LabelBinding binding_footerSection = LabelBinding.bind(footerSection);

      id = R.id.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      return new ListSectionBinding((LinearLayout) rootView, binding_headerSection,
          binding_footerSection, listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
