/*
 * Holds the views of the v1_header layout as typed fields. inflate creates the layout unattached,
 * attaches it when asked, and binds its root; bind looks up footer, value and header in that
 * order, wraps footer and header in TextViewBinding, and on the first missing view throws a
 * NullPointerException carrying that view's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.TextViewBinding;
import com.talnero.helpdesk.R;

/**
 * Typed view references for v1_header: the option field's label (footer), its value, and its
 * error line (header).
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBinding footer;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextViewBinding header;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull TextViewBinding footer, @NonNull TextView value, @NonNull TextViewBinding header) {
    this.rootView = rootView;
    this.footer = footer;
    this.value = value;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.v1_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      TextViewBinding binding_footer = TextViewBinding.bind(footer);

      id = R.id.value;
      // The lookup is generic, so a view with this id that is not a TextView throws
      // ClassCastException here rather than being reported as missing.
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      TextViewBinding binding_header = TextViewBinding.bind(header);

      // The root is cast to LinearLayout, so the layout's top view must be one.
      return new HeaderBinding((LinearLayout) rootView, binding_footer, value, binding_header);
    }
    // Reached only through a break, when id holds the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
