/*
 * Exposes the detail_pager layout's views, a button, a title, a custom pager and a circle page
 * indicator, as typed fields. inflate inflates the layout unattached, optionally adds it to the
 * parent, and passes the root to bind. bind resolves five children by ID in order and throws
 * naming the first missing one. The root must be a LinearLayout and is held both as the private
 * root and as footerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSDetailViewPager;
import vendor.viewpagerindicator.CirclePageIndicator;

public final class DetailPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FSDetailViewPager viewPager;

  /**
   * Fields are assigned from views bind has found; footerLayout and rootView arrive as the same
   * view.
   */
  private DetailPagerBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
      @NonNull CirclePageIndicator pageIndicator, @NonNull LinearLayout footerLayout,
      @NonNull FSDetailViewPager viewPager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.pageIndicator = pageIndicator;
    this.footerLayout = footerLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so the inflated root, not the parent, is passed to bind;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.detail_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // On any failed lookup the break leaves id holding the missing view's ID for the error path
    // below.
    missingId: {
      id = R.id.detailPagerActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Typed lookups are generic, so a view of another class under this ID fails with
      // ClassCastException at the assignment, not with the missing-view error.
      id = R.id.pageIndicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // footerLayout is the root itself; a root that is not a LinearLayout throws
      // ClassCastException here, before the viewPager lookup.
      LinearLayout footerLayout = (LinearLayout) rootView;

      id = R.id.viewPager;
      FSDetailViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DetailPagerBinding((LinearLayout) rootView, actionButton, contentLayout, titleText,
          pageIndicator, footerLayout, viewPager);
    }
    // getResourceName gives the ID's package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
