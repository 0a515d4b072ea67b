/*
 * Binds the refreshable list layout: an FSRecyclerView, a frame, a SwipeRefreshLayout and an
 * empty-state include, all under a LinearLayout root. inflate inflates without attaching, adds the
 * root on request and calls bind. bind searches four ids in order and wraps the empty-state
 * include with ActionBarBinding only after finding it. listContainer is the root itself rather
 * than a searched child. The first missing id ends binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

public final class RefreshableListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FSRecyclerView recyclerView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ActionBarBinding emptyState;

  /**
   * Holds the same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout listContainer;

  private RefreshableListBinding(@NonNull LinearLayout rootView,
      @NonNull FSRecyclerView recyclerView, @NonNull FrameLayout frame,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ActionBarBinding emptyState,
      @NonNull LinearLayout listContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.frame = frame;
    this.refreshLayout = refreshLayout;
    this.emptyState = emptyState;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here, so bind works on the list's own root, and attaching stays
    // under this method's control.
    View root = inflater.inflate(R.layout.refreshable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshableListBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each search lets every break report exactly which child was absent.
    missingId: {
      id = R.id.refreshableListRecyclerView;
      FSRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The same id, R.id.emptyView, is bound with ActionBarBinding for FilterFormBinding's footer
      // include.
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // ActionBarBinding.bind is reached only with a non-null view, because the null check above
      // breaks out first.
      ActionBarBinding emptyState = ActionBarBinding.bind(emptyView);

      // This cast throws a ClassCastException if the root is not a LinearLayout. It runs only
      // after all four lookups succeeded.
      LinearLayout listContainer = (LinearLayout) rootView;

      return new RefreshableListBinding((LinearLayout) rootView, recyclerView, frame, refreshLayout,
          emptyState, listContainer);
    }
    // For example, a layout without R.id.frame breaks out with id equal to R.id.frame, and that
    // id's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
