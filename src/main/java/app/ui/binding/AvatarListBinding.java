/*
 * Wraps an inflated LinearLayout and exposes its icon, avatar, title, empty-state container and
 * FSRecyclerView as typed fields. bind builds every instance: it treats the given view itself as
 * the list container, looks up five child views by id in a fixed order, and then either returns a
 * fully populated binding or throws naming the first id it could not find. The fields are final,
 * so a binding reflects the view tree as it was when bind ran.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

public final class AvatarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root and passes it twice, so listContainer and
   * getRoot() return one view.
   */
  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final FSRecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private AvatarListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout listContainer,
      @NonNull ImageView iconImage, @NonNull LinearLayout emptyContainer,
      @NonNull ImageView avatarImage, @NonNull FSRecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.iconImage = iconImage;
    this.emptyContainer = emptyContainer;
    this.avatarImage = avatarImage;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarListBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; when a lookup breaks out of the block, it still
    // names the absent view, and the error message below reports it.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view error.
      LinearLayout listContainer = (LinearLayout) rootView;

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FSRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AvatarListBinding((LinearLayout) rootView, listContainer, iconImage, emptyContainer,
          avatarImage, recyclerView, titleText);
    }
    // getResourceName gives the package-qualified type/entry form, so a missing title_text yields
    // a message ending in id/title_text; only the first absent id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
