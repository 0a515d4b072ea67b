/*
 * Exposes the search_results layout's views, header, count and empty texts, a chip group, a
 * progress bar, a scroll view, a search input and a results list, as typed fields. The single
 * inflate overload inflates the layout unattached, optionally adds it to the parent, and passes
 * the root to bind. bind resolves ten children by ID in order, throws naming the first missing
 * one, and only then casts the root to CoordinatorLayout. That root is held both privately and as
 * coordinatorRoot, so the two fields refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.talnero.helpdesk.R;

public final class SearchResultsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView resultsList;

  /**
   * Receives the ten found views plus the root twice, as rootView and coordinatorRoot; the
   * parameter order differs from the field order.
   */
  private SearchResultsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView headerText,
      @NonNull LinearLayout filterLayout, @NonNull TextView emptyText, @NonNull ChipGroup chipGroup,
      @NonNull TextView countText, @NonNull ProgressBar loadingIndicator,
      @NonNull ScrollView scrollView, @NonNull LinearLayout contentLayout,
      @NonNull EditText searchInput, @NonNull RecyclerView resultsList,
      @NonNull CoordinatorLayout coordinatorRoot) {
    this.rootView = rootView;
    this.coordinatorRoot = coordinatorRoot;
    this.headerText = headerText;
    this.chipGroup = chipGroup;
    this.countText = countText;
    this.emptyText = emptyText;
    this.filterLayout = filterLayout;
    this.loadingIndicator = loadingIndicator;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.searchInput = searchInput;
    this.resultsList = resultsList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Only this overload exists, so callers with no parent pass null and false explicitly.
   */
  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed lookup breaks out of the block with id holding the missing ID for the code after
    // it.
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Most IDs here are shared names, while contentLayout and searchInput use the prefixed
      // searchResultsContentLayout and searchResultsSearchInput IDs.
      id = R.id.searchResultsContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.searchResultsSearchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.resultsList;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      // Unlike a mid-sequence cast, this runs after all ten lookups, so a root of the wrong type
      // is detected only once every child has been found.
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

      return new SearchResultsBinding((CoordinatorLayout) rootView, headerText, filterLayout,
          emptyText, chipGroup, countText, loadingIndicator, scrollView, contentLayout, searchInput,
          resultsList, coordinatorRoot);
    }
    // Builds the message from the resource name of the ID held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
