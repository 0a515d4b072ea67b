/*
 * Binds the titled_row layout to a primary text, a secondary text and a thumbnail under a
 * LinearLayout root. inflate builds the tree and delegates to bind. bind looks the three views up
 * in that order, stops at the first missing one, and passes them to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnero.helpdesk.R;

/**
 * Titled row binding with primary text, secondary text, and thumbnail ImageView.
 */
public final class TitledRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Read from the id titleText.
     */
    public final TextView primaryText;
    /**
     * Read from the id firstText, which SimpleTextRowBinding also uses for its single label.
     */
    public final TextView secondaryText;
    public final ImageView thumbnail;

    private TitledRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText,
            @NonNull ImageView thumbnail
    ) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.thumbnail = thumbnail;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitledRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so inflate returns the row's own root even when parent is given.
        View root = inflater.inflate(R.layout.titled_row, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitledRowBinding bind(@NonNull View rootView) {
        // A missing titleText is reported before firstText or thumbnail are checked.
        TextView primaryText = ViewBindings.findChildViewById(rootView, R.id.titleText);
        if (primaryText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.titleText));
        }

        TextView secondaryText = ViewBindings.findChildViewById(rootView, R.id.firstText);
        if (secondaryText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.firstText));
        }

        ImageView thumbnail = ViewBindings.findChildViewById(rootView, R.id.thumbnail);
        if (thumbnail == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.thumbnail));
        }

        // The cast requires titled_row's root to be a LinearLayout; all three lookups have already
        // passed at this point.
        return new TitledRowBinding(
                (LinearLayout) rootView,
                primaryText,
                secondaryText,
                thumbnail
        );
    }
}
