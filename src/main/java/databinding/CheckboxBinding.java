/*
 * Holds the views of the checkbox layout so callers skip lookups. inflate builds the layout
 * detached, adds it to the parent if asked and passes its root to bind; bind finds the three
 * children in order, wrapping the two label views in TextViewBinding, and throws with the resource
 * name of the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.TextViewBinding;
import com.talnero.helpdesk.R;

/**
 * Typed view references for checkbox: the checkbox field's label (footer), the CheckBox, and
 * its error line (header).
 */
public final class CheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBinding footer;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextViewBinding header;

  private CheckboxBinding(@NonNull LinearLayout rootView, @NonNull TextViewBinding footer, @NonNull CheckBox checkbox, @NonNull TextViewBinding header) {
    this.rootView = rootView;
    this.footer = footer;
    this.checkbox = checkbox;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout itself rather than the parent, which is the
    // root bind needs.
    View root = inflater.inflate(R.layout.checkbox, parent, false);
    if (attachToParent) {
      // parent is used only here, so it may be null when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still naming the missing view,
    // which the lines after it report.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      TextViewBinding binding_footer = TextViewBinding.bind(footer);

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      TextViewBinding binding_header = TextViewBinding.bind(header);

      return new CheckboxBinding((LinearLayout) rootView, binding_footer, checkbox, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
