/*
 * Binds the editable web view layout to typed fields. inflate builds the tree from
 * R.layout.editable_web_view and hands its root to bind. bind finds the editor, its container and
 * the header and footer includes by id. It wraps the header through CaptionBinding.bind and the
 * footer through LabelBinding.bind, so each exposes its single TextView. The first required id
 * that bind cannot find stops the lookup and is reported by resource name in a
 * NullPointerException.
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
import com.talnero.helpdesk.ui.common.view.FSTouchyEditableWebView;

public final class EditableWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FSTouchyEditableWebView editor;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CaptionBinding header;

  @NonNull
  public final LabelBinding footer;

  private EditableWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull FSTouchyEditableWebView editor, @NonNull LinearLayout container,
      @NonNull CaptionBinding header, @NonNull LabelBinding footer) {
    this.rootView = rootView;
    this.editor = editor;
    this.container = container;
    this.header = header;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditableWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params and the inflater returns this
    // layout's own root. When attachToParent is true, the root is added just below, and bind still
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.editable_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditableWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id naming the child that was
    // missing. For example, a layout without a footerView leaves R.id.footerView for the message
    // at the end.
    missingId: {
      id = R.id.editor;
      FSTouchyEditableWebView editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.editorContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new EditableWebViewBinding((LinearLayout) rootView, editor, container, header, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the message names the first missing child in lookup order,
    // not every missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
