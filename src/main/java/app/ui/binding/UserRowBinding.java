/*
 * Binds a user row: a ConstraintLayout content area, an icon, a title, header and footer includes,
 * and a UserAvatarView, all under a LinearLayout root. inflate inflates without attaching, adds
 * the root to the parent on request, and calls bind. bind looks up six ids in order and wraps the
 * two includes through CaptionBinding.bind and LabelBinding.bind once each is found. Any missing
 * id stops binding with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.UserAvatarView;

public final class UserRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found as a child with R.id.contentLayout, not the root; getRoot() returns the outer
   * LinearLayout instead.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CaptionBinding header;

  @NonNull
  public final LabelBinding footer;

  @NonNull
  public final UserAvatarView avatar;

  private UserRowBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull CaptionBinding header,
      @NonNull LabelBinding footer, @NonNull UserAvatarView avatar) {
    this.rootView = rootView;
    this.container = container;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.header = header;
    this.footer = footer;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Because the inflater never attaches, bind receives the row's own root. The parent is used
    // only for layout params unless attachToParent adds the root below.
    View root = inflater.inflate(R.layout.user_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id at the lookup that returned
    // null.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.userRowIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The same id, R.id.title, serves as HeaderBinding's title. Each layout is searched
      // separately, so reuse does not clash.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // CaptionBinding.bind casts the view to TextView, so a header include with a different root
      // type throws a ClassCastException instead of the missing-id exception.
      CaptionBinding header = CaptionBinding.bind(headerView);

      id = R.id.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // LabelBinding.bind applies the same TextView cast to the footer include.
      LabelBinding footer = LabelBinding.bind(footerView);

      id = R.id.avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed.
      return new UserRowBinding((LinearLayout) rootView, container, iconImage, titleText, header,
          footer, avatar);
    }
    // For example, a row layout without R.id.avatar reaches this point with that id, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
