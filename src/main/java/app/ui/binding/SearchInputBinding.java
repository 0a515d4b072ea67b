/*
 * Binds the search_input layout, exposing its EditText plus a header and a footer wrapped in
 * CaptionBinding and LabelBinding. inflate builds the tree and delegates to bind, which resolves
 * search_input, fieldHeader and fieldFooter in that order and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;

public final class SearchInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final CaptionBinding headerSection;

  @NonNull
  public final LabelBinding footerSection;

  private SearchInputBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
      @NonNull CaptionBinding headerSection, @NonNull LabelBinding footerSection) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; attaching happens through addView when
    // attachToParent is true, and bind runs on the root in both cases.
    View root = inflater.inflate(R.layout.search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.fieldHeader;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Wrapping happens right after the header is found, so the header's nested binding exists
      // before the footer id is checked.
      CaptionBinding binding_headerSection = CaptionBinding.bind(headerSection);

      id = R.id.fieldFooter;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      LabelBinding binding_footerSection = LabelBinding.bind(footerSection);

      return new SearchInputBinding((LinearLayout) rootView, searchInput, binding_headerSection,
          binding_footerSection);
    }
    // Only reached through break: id then holds the failing lookup, for example R.id.fieldFooter,
    // and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
