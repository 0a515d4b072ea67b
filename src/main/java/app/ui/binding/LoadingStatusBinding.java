/*
 * Binds the loading status layout: a title, a progress bar and three text lines inside a
 * LinearLayout root. inflate accepts a null parent, inflates without attaching and passes the root
 * to bind. bind resolves the five children in order and, on the first one missing, throws a
 * NullPointerException naming its id. statusLayout is never looked up, because it is the root
 * itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnero.helpdesk.R;

public final class LoadingStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final LinearLayout statusLayout;

  private LoadingStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull ProgressBar progressBar, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tertiaryText,
      @NonNull LinearLayout statusLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root unattached and makes the inflater return it directly. When
    // parent is null, attachToParent must be false, since true would call addView on null.
    View root = inflater.inflate(R.layout.loading_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingStatusBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the child that could not be found.
    missingId: {
      id = R.id.loadingStatusTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.loadingStatusProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The primary and secondary text ids, R.id.primaryText and R.id.secondaryText, are adjacent,
      // so a mistyped id may still resolve to the wrong sibling.
      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tertiaryText;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // statusLayout and rootView are one object. The cast runs only after all five children were
      // found, and it throws a ClassCastException if the root is not a LinearLayout.
      LinearLayout statusLayout = (LinearLayout) rootView;

      // The root is passed twice, once as rootView and once as statusLayout.
      return new LoadingStatusBinding((LinearLayout) rootView, titleText, progressBar, primaryText,
          secondaryText, tertiaryText, statusLayout);
    }
    // For example, a layout lacking tertiaryText reaches this point with id equal to
    // R.id.tertiaryText. The exception then reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
