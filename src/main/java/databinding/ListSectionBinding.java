/*
 * Holds the views of the v1_list_section layout as typed fields. inflate makes the layout without
 * a parent link, adds it to parent on request and binds its root; bind finds footerSection,
 * listContainer and headerSection in that order, wraps the two label views in TextViewBinding, and
 * throws with the resource name of whichever id it fails to find first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.TextViewBinding;
import com.talnero.helpdesk.R;

/**
 * Typed view references for v1_list_section: the token field's label (footerSection), the
 * container its input is added to, and its error line (headerSection).
 */
public final class ListSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBinding footerSection;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final TextViewBinding headerSection;

  private ListSectionBinding(@NonNull LinearLayout rootView, @NonNull TextViewBinding footerSection, @NonNull LinearLayout listContainer, @NonNull TextViewBinding headerSection) {
    this.rootView = rootView;
    this.footerSection = footerSection;
    this.listContainer = listContainer;
    this.headerSection = headerSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout root; adding it by hand afterwards gives
    // the same tree as attaching.
    View root = inflater.inflate(R.layout.v1_list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footerSection;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      TextViewBinding binding_footerSection = TextViewBinding.bind(footerSection);

      id = R.id.listContainer;
      // The generic lookup casts to LinearLayout, so a view with this id of another type fails
      // with ClassCastException rather than the missing-view error.
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      TextViewBinding binding_headerSection = TextViewBinding.bind(headerSection);

      return new ListSectionBinding((LinearLayout) rootView, binding_footerSection, listContainer, binding_headerSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the missing id's resource name, e.g. one ending in
    // id/listContainer when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
