package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Profile form binding for profile form with avatar, photo, and form fields.
 */
public final class ProfileFormBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * This holds the same object as the root view. It is not looked up by ID.
     */
    public final LinearLayout formLayout;
    public final ImageView avatar;
    public final ImageView photo;
    public final TextView nameText;
    public final TextView emailText;
    public final TextView phoneText;
    public final EditText editor;
    public final LinearLayout container;
    public final Button saveButton;

    /**
     * Parameter order differs from field order. nameText, emailText and phoneText share a type, so
     * swapped arguments would compile and bind the wrong views.
     */
    private ProfileFormBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView avatar,
            @NonNull EditText editor,
            @NonNull TextView nameText,
            @NonNull TextView emailText,
            @NonNull TextView phoneText,
            @NonNull LinearLayout container,
            @NonNull Button saveButton,
            @NonNull ImageView photo,
            @NonNull LinearLayout formLayout
    ) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.editor = editor;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.container = container;
        this.saveButton = saveButton;
        this.photo = photo;
        this.formLayout = formLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root has default layout params until it is added somewhere.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ProfileFormBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing the parent with false gives the root matching layout params without attaching
        // it. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(2131492934, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileFormBinding bind(@NonNull View rootView) {
        ImageView avatar = ViewBindings.findChildViewById(rootView, 2131296477);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(2131296477));
        }

        // The lookup is untyped and the declared type is applied by a cast. A different widget
        // under this ID throws ClassCastException, not the missing-view error.
        EditText editor = ViewBindings.findChildViewById(rootView, 2131296735);
        if (editor == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(2131296735));
        }

        TextView nameText = ViewBindings.findChildViewById(rootView, 2131296736);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(2131296736));
        }

        TextView emailText = ViewBindings.findChildViewById(rootView, 2131296866);
        if (emailText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(2131296866));
        }

        TextView phoneText = ViewBindings.findChildViewById(rootView, 2131296924);
        if (phoneText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(2131296924));
        }

        LinearLayout container = ViewBindings.findChildViewById(rootView, 2131297067);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(2131297067));
        }

        // FormScrollBinding looks up this ID too. Each binding searches only its own tree, so the
        // IDs do not collide.
        Button saveButton = ViewBindings.findChildViewById(rootView, 2131297083);
        if (saveButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(2131297083));
        }

        ImageView photo = ViewBindings.findChildViewById(rootView, 2131297085);
        if (photo == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(2131297085));
        }

        // The root is passed twice: once as the root and once as formLayout.
        return new ProfileFormBinding(
                (LinearLayout) rootView,
                avatar,
                editor,
                nameText,
                emailText,
                phoneText,
                container,
                saveButton,
                photo,
                (LinearLayout) rootView
        );
    }
}
