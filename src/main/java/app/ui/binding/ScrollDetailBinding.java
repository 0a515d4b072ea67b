/*
 * Exposes the scroll_detail layout, whose root is a NestedScrollView, as typed text and frame
 * fields plus four nested section bindings. inflate inflates the layout unattached, optionally
 * adds it to the parent, and passes the root to bind. bind looks up each section's container by ID
 * and passes it straight to that section binding's own bind, so callers get ready-made child
 * bindings rather than raw views. Lookups run in a fixed order and stop at the first missing ID,
 * which is reported by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnero.helpdesk.R;

public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ActionBarBinding fourthSection;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final AssetsSettingsBinding firstSection;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ChangesSettingsBinding secondSection;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ThirdSectionBinding thirdSection;

  /**
   * Receives four text views, the frame and four nested bindings from bind, in an order different
   * from the field order.
   */
  private ScrollDetailBinding(@NonNull NestedScrollView rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView summaryText,
      @NonNull FrameLayout contentFrame, @NonNull AssetsSettingsBinding firstSection,
      @NonNull ChangesSettingsBinding secondSection, @NonNull ThirdSectionBinding thirdSection,
      @NonNull TextView footerText, @NonNull ActionBarBinding fourthSection) {
    this.rootView = rootView;
    this.fourthSection = fourthSection;
    this.contentFrame = contentFrame;
    this.footerText = footerText;
    this.firstSection = firstSection;
    this.titleText = titleText;
    this.secondSection = secondSection;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
    this.thirdSection = thirdSection;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; attachment is explicit, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out with id naming the missing view; nested binding failures do not
    // pass through this block's error path.
    missingId: {
      id = R.id.scrollTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.scrollSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.scrollSummaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.scrollContentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.firstSection;
      // Section containers are fetched as plain View because only the nested binding needs their
      // concrete type.
      View firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so an exception it throws leaves this
      // method first, even when a later ID here is also missing.
      AssetsSettingsBinding binding_firstSection = AssetsSettingsBinding.bind(firstSection);

      id = R.id.secondSection;
      View secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }
      ChangesSettingsBinding binding_secondSection = ChangesSettingsBinding.bind(secondSection);

      id = R.id.thirdSection;
      View thirdSection = ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }
      ThirdSectionBinding binding_thirdSection = ThirdSectionBinding.bind(thirdSection);

      id = R.id.scrollFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // fourthSection is resolved from the emptyView ID and bound as an ActionBarBinding.
      id = R.id.emptyView;
      View fourthSection = ViewBindings.findChildViewById(rootView, id);
      if (fourthSection == null) {
        break missingId;
      }
      ActionBarBinding binding_fourthSection = ActionBarBinding.bind(fourthSection);

      // The root is cast only after every lookup succeeds, so a root that is not a
      // NestedScrollView shows up as ClassCastException only when all children were found.
      return new ScrollDetailBinding((NestedScrollView) rootView, titleText, subtitleText,
          summaryText, contentFrame, binding_firstSection, binding_secondSection,
          binding_thirdSection, footerText, binding_fourthSection);
    }
    // Reports the first missing ID by its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
