/*
 * Binds R.layout.list_item_asset_property to a form of radio buttons, a search input, several
 * texts, a progress bar, a radio group and a footer include. inflate inflates the layout and
 * passes its root to bind. bind looks up each required child in a fixed order, binds the footer
 * include through ActionBarBinding, and builds the binding only when every lookup has succeeded.
 * Some ids appear as plain integers rather than R.id fields, and they are searched for the same
 * way. The first gap ends the search and is reported as a NullPointerException that carries the
 * resource name of that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnero.helpdesk.R;

public final class FilterFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final RadioButton radioThird;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RadioButton radioOther;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ActionBarBinding footer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView messageText;

  private FilterFormBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioFirst,
      @NonNull RadioButton radioSecond, @NonNull RadioButton radioThird,
      @NonNull EditText searchInput, @NonNull TextView labelText, @NonNull TextView hintText,
      @NonNull RadioButton radioOther, @NonNull ProgressBar progressBar,
      @NonNull RadioGroup radioGroup, @NonNull ActionBarBinding footer,
      @NonNull LinearLayout container, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioThird = radioThird;
    this.searchInput = searchInput;
    this.labelText = labelText;
    this.hintText = hintText;
    this.radioOther = radioOther;
    this.progressBar = progressBar;
    this.radioGroup = radioGroup;
    this.footer = footer;
    this.container = container;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With false, the inflater only uses the parent for layout params and returns the inflated
    // root. The manual addView below keeps bind working on that root rather than on the parent.
    View root = inflater.inflate(R.layout.list_item_asset_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterFormBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all checks one exit: every break lands at the message code after
    // the block, with id still holding the id whose lookup returned null.
    missingId: {
      id = 2131296366;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = R.id.emptyStateSection;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = R.id.fieldFooter;
      RadioButton radioThird = ViewBindings.findChildViewById(rootView, id);
      if (radioThird == null) {
        break missingId;
      }

      id = 2131296803;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131296842;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131296901;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131297202;
      RadioButton radioOther = ViewBindings.findChildViewById(rootView, id);
      if (radioOther == null) {
        break missingId;
      }

      id = 2131297363;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131297378;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The same id, R.id.emptyView, holds RefreshableListBinding's empty-state include. Both bind
      // it with ActionBarBinding.
      id = R.id.emptyView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // ActionBarBinding.bind runs before messageText is checked. If messageText is missing, the
      // footer binding that was already built is discarded along with everything else.
      ActionBarBinding footer = ActionBarBinding.bind(footerView);

      // container is the root itself, so container and getRoot() return the same view. A root that
      // is not a LinearLayout throws a ClassCastException here rather than the missing-id
      // NullPointerException, and only once every earlier lookup has succeeded.
      LinearLayout container = (LinearLayout) rootView;

      id = 2131297895;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root appears here twice, once as rootView and once as the container cast above.
      return new FilterFormBinding((LinearLayout) rootView, radioFirst, radioSecond, radioThird,
          searchInput, labelText, hintText, radioOther, progressBar, radioGroup, footer, container,
          messageText);
    }
    // getResourceName turns the failing integer id into its resource name, and concat appends it
    // to the fixed prefix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
