/*
 * Binds the text field layout: title and subtitle texts, an inner container, and header and footer
 * includes wrapped by CaptionBinding and LabelBinding. The one-argument inflate delegates with no
 * parent and no attaching. The three-argument inflate inflates the layout, optionally attaches it,
 * then calls bind. bind checks five ids in order and throws a NullPointerException naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnero.helpdesk.R;

public final class TextFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CaptionBinding header;

  @NonNull
  public final LabelBinding footer;

  @NonNull
  public final TextView subtitle;

  private TextFieldBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull LinearLayout container, @NonNull CaptionBinding header,
      @NonNull LabelBinding footer, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
    this.header = header;
    this.footer = footer;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params for the root from its layout
    // attributes. The caller must supply them when adding the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_field, parent, false);
    if (attachToParent) {
      // addView on a null parent would throw, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textFieldTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Unlike the container fields in some other bindings here, this one is a child found by
      // R.id.container, not the root.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // CaptionBinding.bind casts the found view to TextView, so a header include whose root is
      // not a TextView fails here with a ClassCastException.
      CaptionBinding header = CaptionBinding.bind(headerView);

      id = R.id.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      LabelBinding footer = LabelBinding.bind(footerView);

      id = R.id.textFieldSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new TextFieldBinding((LinearLayout) rootView, title, container, header, footer,
          subtitle);
    }
    // For example, a missing R.id.textFieldSubtitle leaves id at that value, and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
