/*
 * Binds the form_scroll layout, whose root must be a ScrollView. inflate is a shorthand for
 * inflateWithParent with no parent and no attaching. Both paths end in bind, which resolves eleven
 * child views by id in this order: icon, title, subtitle, action button, badge, counter, input,
 * hint, divider, notes, footer. It throws on the first one that is absent. scrollView is not
 * looked up; it is the root itself, so scrollView and getRoot return the same instance. The
 * private constructor only stores the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnero.helpdesk.R;

/**
 * Form scroll view binding for scrollable form containing icon, title, subtitle, action button, and input fields.
 */
public final class FormScrollBinding implements ViewBinding {
    /**
     * Root ScrollView; the same object is also published as scrollView.
     */
    private final ScrollView rootView;

    /**
     * Filled from the root by a cast in bind rather than by an id lookup.
     */
    public final ScrollView scrollView;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final EditText input;
    public final TextView hint;
    /**
     * Typed as plain View, so any view type placed under formScrollDivider binds without a cast
     * failure.
     */
    public final View divider;
    public final EditText notes;
    public final Button actionButton;
    public final ImageView badge;
    public final TextView counter;
    public final TextView footer;

    /**
     * The parameter order does not follow the field order. The positional call in bind must stay
     * in step with it, because swapping two same-typed arguments would compile but bind the wrong
     * views.
     */
    private FormScrollBinding(
            @NonNull ScrollView rootView,
            @NonNull ImageView icon,
            @NonNull TextView title,
            @NonNull TextView subtitle,
            @NonNull Button actionButton,
            @NonNull ImageView badge,
            @NonNull TextView counter,
            @NonNull EditText input,
            @NonNull TextView hint,
            @NonNull ScrollView scrollView,
            @NonNull View divider,
            @NonNull EditText notes,
            @NonNull TextView footer
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.actionButton = actionButton;
        this.badge = badge;
        this.counter = counter;
        this.input = input;
        this.hint = hint;
        this.scrollView = scrollView;
        this.divider = divider;
        this.notes = notes;
        this.footer = footer;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FormScrollBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the root of form_scroll do not become
        // layout params. Callers that need those params use inflateWithParent with a real parent.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static FormScrollBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here, so the inflater returns form_scroll's root rather
        // than the parent, and bind receives the ScrollView.
        View root = inflater.inflate(R.layout.form_scroll, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormScrollBinding bind(@NonNull View rootView) {
        // Every lookup searches rootView's descendants. A missing id stops bind at once, with the
        // resource name in the message, before any later id is tried.
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.formScrollIcon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.formScrollIcon));
        }

        TextView title = ViewBindings.findChildViewById(rootView, R.id.formScrollTitle);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.formScrollTitle));
        }

        TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.subtitle));
        }

        // The id actionButton is also read by ProfileFormBinding, where it is stored as
        // saveButton.
        Button actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.actionButton));
        }

        // The id badge is also read by ProfileFormBinding, where it is stored as photo.
        ImageView badge = ViewBindings.findChildViewById(rootView, R.id.badge);
        if (badge == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.badge));
        }

        TextView counter = ViewBindings.findChildViewById(rootView, R.id.counter);
        if (counter == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.counter));
        }

        EditText input = ViewBindings.findChildViewById(rootView, R.id.input);
        if (input == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.input));
        }

        TextView hint = ViewBindings.findChildViewById(rootView, R.id.hint);
        if (hint == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.hint));
        }

        // The root is cast after the first eight lookups. A root that is not a ScrollView throws
        // ClassCastException before divider, notes and footer are checked.
        ScrollView scrollView = (ScrollView) rootView;

        View divider = ViewBindings.findChildViewById(rootView, R.id.formScrollDivider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.formScrollDivider));
        }

        EditText notes = ViewBindings.findChildViewById(rootView, R.id.notes);
        if (notes == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.notes));
        }

        TextView footer = ViewBindings.findChildViewById(rootView, R.id.footer);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.footer));
        }

        // Cast again for rootView; this yields the same instance already held in scrollView.
        return new FormScrollBinding(
                (ScrollView) rootView,
                icon,
                title,
                subtitle,
                actionButton,
                badge,
                counter,
                input,
                hint,
                scrollView,
                divider,
                notes,
                footer
        );
    }
}
