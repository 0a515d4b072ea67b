/*
 * Binds the asset list coach mark layout: a root ConstraintLayout holding two included screens, a
 * prompt and a walkthrough. Every view is looked up with required(), which throws
 * NullPointerException naming the missing resource. inflate always inflates detached, adds the
 * root to the parent if asked, and then binds. Each screen looks up its children inside its own
 * container, so an id used in both screens, such as title_text, resolves separately in each.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talnero.helpdesk.R;

/**
 * Asset list coach mark binding: the root with its two included screens, the yes/no prompt
 * (screen 1) and the four-page walkthrough (screen 2).
 */
public final class ActivityAssetListCoachMarkBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;
    public final Screen1 screen1;
    public final Screen2 screen2;

    private ActivityAssetListCoachMarkBinding(ConstraintLayout rootView, Screen1 screen1, Screen2 screen2) {
        this.rootView = rootView;
        // rootLayout and rootView are the same object.
        this.rootLayout = rootView;
        this.screen1 = screen1;
        this.screen2 = screen2;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAssetListCoachMarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAssetListCoachMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent.
        // If attachToParent is true with a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_asset_list_coach_mark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAssetListCoachMarkBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, and both included screens must be found by id, or
        // binding fails.
        return new ActivityAssetListCoachMarkBinding((ConstraintLayout) rootView,
                new Screen1(required(rootView, R.id.screen1)), new Screen2(required(rootView, R.id.screen2)));
    }

    /**
     * The view type T is inferred from the caller's assignment; if the found view has another
     * type, that assignment throws ClassCastException. findViewById checks the parent itself and
     * all its descendants.
     */
    private static <T extends View> T required(View parent, int id) {
        T view = parent.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + parent.getResources().getResourceName(id));
        }
        return view;
    }

    /** The included yes/no prompt. */
    public static final class Screen1 {
        public final ConstraintLayout container;
        public final TextView titleText;
        public final TextView bodyText;
        public final Button dismissButton;
        public final Button confirmButton;

        Screen1(ConstraintLayout container) {
            this.container = container;
            // This lookup is limited to screen 1's container, so it finds this screen's title and
            // not screen 2's view with the same id.
            titleText = required(container, R.id.title_text);
            bodyText = required(container, R.id.body_text);
            dismissButton = required(container, R.id.dismiss_button);
            confirmButton = required(container, R.id.confirm_button);
        }
    }

    /** The included walkthrough. */
    public static final class Screen2 {
        public final ConstraintLayout container;
        public final TextView titleText;
        public final TextView introLabel;
        public final TextView stepCounterText;
        public final Button nextButton;
        public final Button skipButton;
        public final View topHighlight;
        public final View arrowView;
        public final View highlightFrame;
        public final View tooltipBubble;

        Screen2(ConstraintLayout container) {
            this.container = container;
            // The same ids as in screen 1 resolve here because the search starts from this
            // container.
            titleText = required(container, R.id.title_text);
            introLabel = required(container, R.id.intro_label);
            stepCounterText = required(container, R.id.step_counter_text);
            nextButton = required(container, R.id.next_button);
            skipButton = required(container, R.id.skip_button);
            topHighlight = required(container, R.id.top_highlight);
            arrowView = required(container, R.id.arrow_view);
            highlightFrame = required(container, R.id.highlight_frame);
            tooltipBubble = required(container, R.id.tooltip_bubble);
        }
    }
}
