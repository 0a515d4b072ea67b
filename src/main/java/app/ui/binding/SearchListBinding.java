/*
 * Exposes the search_list layout: a SearchView, a frame, a progress bar, an FSRecyclerView and an
 * empty-state section wrapped in ActionBarBinding. inflate creates the tree and calls bind. bind
 * finds each child by id in order, reuses the root as listContainer, and throws naming the first
 * id it fails to find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.list_frame_container; progressBar and recyclerView likewise come from
   * listProgressBar and searchRecyclerView, so field names do not match the layout ids.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FSRecyclerView recyclerView;

  /**
   * The root LinearLayout itself, not a separate child.
   */
  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ActionBarBinding emptyStateSection;

  private SearchListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameContainer,
      @NonNull ProgressBar progressBar, @NonNull FSRecyclerView recyclerView,
      @NonNull LinearLayout listContainer, @NonNull SearchView searchView,
      @NonNull ActionBarBinding emptyStateSection) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.listContainer = listContainer;
    this.searchView = searchView;
    this.emptyStateSection = emptyStateSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // Records each id before its lookup so the exception below can name whichever view stopped the
    // bind.
    int id;
    missingId: {
      id = R.id.list_frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.listProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchRecyclerView;
      FSRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast sits between the recycler lookup and the searchView lookup, so a
      // non-LinearLayout root throws ClassCastException before searchView or emptyStateSection are
      // checked.
      LinearLayout listContainer = (LinearLayout) rootView;

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.emptyStateSection;
      View emptyStateSection = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSection == null) {
        break missingId;
      }
      // The nested binding is the last step; once it returns, every value passed to the
      // constructor is non-null.
      ActionBarBinding binding_emptyStateSection = ActionBarBinding.bind(emptyStateSection);

      return new SearchListBinding((LinearLayout) rootView, frameContainer, progressBar,
          recyclerView, listContainer, searchView, binding_emptyStateSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
