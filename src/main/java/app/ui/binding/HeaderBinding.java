/*
 * Binds R.layout.header: a title TextView plus header and footer includes, wrapped by
 * CaptionBinding and LabelBinding so each exposes its TextView. inflate inflates without
 * attaching, adds the root to the parent on request, then calls bind. bind checks title,
 * headerView and footerView in that order and throws on the first one missing.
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

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final CaptionBinding header;

  @NonNull
  public final LabelBinding footer;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull CaptionBinding header, @NonNull LabelBinding footer) {
    this.rootView = rootView;
    this.title = title;
    this.header = header;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the header's own root. Attaching, when
    // asked for, is done separately below.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Header and footer use the same ids, R.id.headerView and R.id.footerView, as the other
      // bindings that include them.
      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      CaptionBinding header = CaptionBinding.bind(headerView);

      id = R.id.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      LabelBinding footer = LabelBinding.bind(footerView);

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new HeaderBinding((LinearLayout) rootView, title, header, footer);
    }
    // Reached only through a break, with id left at the lookup that failed. For example, a layout
    // without a title yields a message naming R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
