/*
 * Binds the pager layout: a title, a divider, a CirclePageIndicator and an FSDetailViewPager under
 * a LinearLayout root. inflate inflates without attaching, adds the root to the parent on request,
 * and calls bind. bind finds the four children in order and constructs the binding only once all
 * four are present. divider is typed as a plain View, so a view of any class with that id
 * satisfies it.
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
import com.talnero.helpdesk.ui.common.view.FSDetailViewPager;
import vendor.viewpagerindicator.CirclePageIndicator;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final FSDetailViewPager pager;

  private PagerBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull View divider, @NonNull CirclePageIndicator pageIndicator,
      @NonNull FSDetailViewPager pager) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // With false, the inflater uses parent only for layout params and returns the pager root,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    int id;
    // Every break out of this block leaves id at the failed lookup. For example, a missing
    // viewPager makes the message name R.id.viewPager.
    missingId: {
      id = R.id.pagerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pagerDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FSDetailViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed, so a wrong root type
      // surfaces as a ClassCastException here.
      return new PagerBinding((LinearLayout) rootView, titleText, divider, pageIndicator, pager);
    }
    // Resolves the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
