/*
 * Exposes a user-info view tree, name, status, time and footer texts, an avatar image, a custom
 * avatar view, a progress bar and several layouts, as typed fields. No inflate method is declared,
 * so bind is the only entry point and needs a view tree that already contains these children. bind
 * resolves thirteen children by ID in a fixed order and throws naming the first missing one. The
 * root must be a LinearLayout and is held both as the private root and as bodyLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.UserAvatarView;

public final class UserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout extrasLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout leadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final UserAvatarView userAvatar;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView nameText;

  /**
   * Fifteen views arrive from bind in an order that differs from the field order; bodyLayout and
   * rootView are the same object.
   */
  private UserInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionsLayout,
      @NonNull LinearLayout headerLayout, @NonNull ImageView avatarImage,
      @NonNull LinearLayout extrasLayout, @NonNull TextView footerText,
      @NonNull LinearLayout detailsLayout, @NonNull UserAvatarView userAvatar,
      @NonNull LinearLayout bodyLayout, @NonNull TextView statusText,
      @NonNull LinearLayout leadingLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView timeText, @NonNull LinearLayout loadingLayout, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.actionsLayout = actionsLayout;
    this.bodyLayout = bodyLayout;
    this.headerLayout = headerLayout;
    this.extrasLayout = extrasLayout;
    this.detailsLayout = detailsLayout;
    this.footerText = footerText;
    this.leadingLayout = leadingLayout;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.timeText = timeText;
    this.userAvatar = userAvatar;
    this.loadingLayout = loadingLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The caller supplies an existing view; nothing is inflated or attached.
   */
  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Every failed lookup breaks out of this block with id holding the missing ID, so only a full
    // set of children reaches the constructor.
    missingId: {
      id = R.id.actionsLayout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.extrasLayout;
      LinearLayout extrasLayout = ViewBindings.findChildViewById(rootView, id);
      if (extrasLayout == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // details, avatar, progress and name lookups use prefixed IDs such as userInfoDetailsLayout,
      // while the others use shared names.
      id = R.id.userInfoDetailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // The generic lookup takes its type from this assignment, so a view of another class under
      // this ID fails with ClassCastException here rather than the missing-view error.
      id = R.id.userInfoUserAvatar;
      UserAvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // bodyLayout is the root itself; a root that is not a LinearLayout throws ClassCastException
      // here, before statusText is looked up.
      LinearLayout bodyLayout = (LinearLayout) rootView;

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.leadingLayout;
      LinearLayout leadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (leadingLayout == null) {
        break missingId;
      }

      id = R.id.userInfoProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.userInfoNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new UserInfoBinding((LinearLayout) rootView, actionsLayout, headerLayout, avatarImage,
          extrasLayout, footerText, detailsLayout, userAvatar, bodyLayout, statusText,
          leadingLayout, progressBar, timeText, loadingLayout, nameText);
    }
    // Turns the ID held in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
