/*
 * Binds the profile detail screen, whose root is a ConstraintLayout. Its children are a web view,
 * name, email and phone texts, a details layout, an avatar, a flexbox of tags, a footer layout, an
 * icon, a content frame, a progress bar and a status text. inflate inflates without attaching,
 * optionally adds the root to the parent, and passes the root to bind. bind searches for twelve
 * ids in a fixed order, and the first one not found ends the search with a NullPointerException
 * naming that id. container is never searched for; it is the root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.UserAvatarView;
import com.google.android.flexbox.FlexboxLayout;

public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  private ProfileDetailBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView,
      @NonNull ConstraintLayout container, @NonNull TextView nameText,
      @NonNull TextView emailText, @NonNull TextView phoneText,
      @NonNull LinearLayout detailsLayout, @NonNull UserAvatarView avatar,
      @NonNull FlexboxLayout tagsLayout, @NonNull LinearLayout footerLayout,
      @NonNull ImageView iconImage, @NonNull FrameLayout contentFrame,
      @NonNull ProgressBar progressBar, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.webView = webView;
    this.container = container;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.detailsLayout = detailsLayout;
    this.avatar = avatar;
    this.tagsLayout = tagsLayout;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.contentFrame = contentFrame;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the profile root itself. That root is what bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so any break below leaves id naming the missing child for the
    // message after the block.
    missingId: {
      id = R.id.webView;
      // ViewBindings.findChildViewById searches the views below the root, not the root itself, so
      // only a descendant with R.id.webView matches.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast happens after the webView lookup. A root lacking webView therefore fails with the
      // missing-id NullPointerException, while a root of the wrong type that does contain it
      // throws a ClassCastException here, before any later lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.profileDetailNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.profileDetailAvatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tagsLayout;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.profileDetailFooterLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.profileDetailIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.profileDetailContentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.profileDetailStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // container fills both the rootView and container slots, so getRoot() and the container
      // field return the same instance. A change made through either one affects a single view.
      return new ProfileDetailBinding(container, webView, container, nameText, emailText, phoneText,
          detailsLayout, avatar, tagsLayout, footerLayout, iconImage, contentFrame, progressBar,
          statusText);
    }
    // For example, if every view but profileDetailStatusText is present, id is
    // R.id.profileDetailStatusText here. The message then carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
