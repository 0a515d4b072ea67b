/*
 * Binds the card_row layout to five typed child views plus its LinearLayout root. inflate builds
 * the tree, optionally adds it to a parent, and always ends in bind. bind resolves the children by
 * id in a fixed order (lead icon, title, detail, info layout, trail icon) and passes them to the
 * private constructor. A layout missing several of these views therefore reports only the first
 * one in that order. The fields are final and set once, and the root is reachable only through
 * getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnero.helpdesk.R;

/**
 * Card-style row binding with lead/trail icons, title/detail text and an info section.
 */
public final class CardRowBinding implements ViewBinding {
    /**
     * LinearLayout root of card_row, returned unchanged by getRoot.
     */
    private final LinearLayout rootView;

    public final ImageView leadIcon;
    public final ImageView trailIcon;
    /**
     * Typed as ConstraintLayout. If the layout puts a different view type under cardRowInfoLayout,
     * the assignment in bind throws ClassCastException instead of failing the null check.
     */
    public final ConstraintLayout infoLayout;
    public final TextView titleText;
    public final TextView detailText;

    /**
     * The parameter order differs from the order the fields are declared in. bind passes arguments
     * by position, so reordering this list means reordering the call in bind to match.
     */
    private CardRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView leadIcon,
            @NonNull TextView titleText,
            @NonNull TextView detailText,
            @NonNull ConstraintLayout infoLayout,
            @NonNull ImageView trailIcon
    ) {
        this.rootView = rootView;
        this.leadIcon = leadIcon;
        this.titleText = titleText;
        this.detailText = detailText;
        this.infoLayout = infoLayout;
        this.trailIcon = trailIcon;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout params come from parent when one is given, even though the view is not
        // attached here.
        View root = inflater.inflate(R.layout.card_row, parent, false);
        if (attachToParent) {
            // Adding after inflation keeps the return value the card root; with attachToParent
            // true and a null parent this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardRowBinding bind(@NonNull View rootView) {
        // Each lookup is followed by its own null check. The exception message uses
        // getResourceName, so it shows the full resource name of the missing id rather than its
        // number.
        ImageView leadIcon = ViewBindings.findChildViewById(rootView, R.id.leadIcon);
        if (leadIcon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.leadIcon));
        }

        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.cardRowTitleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.cardRowTitleText));
        }

        TextView detailText = ViewBindings.findChildViewById(rootView, R.id.detailText);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.detailText));
        }

        ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, R.id.cardRowInfoLayout);
        if (infoLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.cardRowInfoLayout));
        }

        ImageView trailIcon = ViewBindings.findChildViewById(rootView, R.id.trailIcon);
        if (trailIcon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.trailIcon));
        }

        // The unchecked cast requires card_row's root to be a LinearLayout.
        return new CardRowBinding(
                (LinearLayout) rootView,
                leadIcon,
                titleText,
                detailText,
                infoLayout,
                trailIcon
        );
    }
}
