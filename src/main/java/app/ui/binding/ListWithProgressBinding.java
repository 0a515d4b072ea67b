/*
 * Binds the list_with_progress layout: a LinearLayout root holding a RecyclerView, a ProgressBar
 * and a nested header. bind resolves the list and then the progress bar by id. It then finds the
 * view with id emptyView, hands it to ActionBarBinding.bind and keeps the nested binding as
 * header. contentLayout is not looked up; it is the root. inflate forwards to inflateWithParent
 * with no parent, and both paths end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnero.helpdesk.R;

/**
 * List view with progress indicator binding.
 */
public final class ListWithProgressBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * A nested binding built from a descendant of this tree, so its views live inside this root.
     */
    public final ActionBarBinding header;
    public final RecyclerView recyclerView;
    /**
     * The same object as rootView; bind passes the root for both.
     */
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;

    private ListWithProgressBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull ProgressBar progressBar,
            @NonNull ActionBarBinding header,
            @NonNull LinearLayout contentLayout
    ) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is not attached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ListWithProgressBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.list_with_progress, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListWithProgressBinding bind(@NonNull View rootView) {
        // The list is checked first, then the progress bar, then the header; the first one that is
        // absent stops bind.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.recyclerView));
        }

        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.recyclerListProgressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.recyclerListProgressBar));
        }

        // The header is found under the id emptyView, and that view is what ActionBarBinding.bind
        // receives.
        View headerView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.emptyView));
        }
        // Any exception thrown by the nested bind, for example a missing view inside the header,
        // propagates out of this bind unchanged.
        ActionBarBinding header = ActionBarBinding.bind(headerView);

        // The root is cast twice, for rootView and for contentLayout. It must be a LinearLayout,
        // or ClassCastException is thrown after all lookups have succeeded.
        return new ListWithProgressBinding(
                (LinearLayout) rootView,
                recyclerView,
                progressBar,
                header,
                (LinearLayout) rootView
        );
    }
}
