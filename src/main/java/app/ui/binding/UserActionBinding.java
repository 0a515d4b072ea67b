/*
 * Binds the user_action layout with a LinearLayout root. bind resolves seven children by id in
 * this order: avatar, name label, email label, first and second button, status icon, status text.
 * It throws on the first one that is absent, then passes the views to the private constructor.
 * inflate only inflates the layout, attaches it when asked, and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.UserAvatarView;

/**
 * User action binding with user avatar, labels, buttons, and status display.
 */
public final class UserActionBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Read from the id userAvatar.
     */
    public final UserAvatarView userAvatar;
    /**
     * Read from the id nameText, which ProfileFormBinding reads into an EditText field.
     */
    public final TextView nameLabel;
    /**
     * Read from the id firstText, which several other row bindings in this package also read.
     */
    public final TextView emailLabel;
    public final ImageView statusIcon;
    public final TextView statusText;
    public final Button firstButton;
    public final Button secondButton;

    /**
     * The constructor takes the buttons before the status views, unlike the field order. The call
     * in bind must follow this order, because same-typed arguments could be swapped without a
     * compile error.
     */
    private UserActionBinding(
            @NonNull LinearLayout rootView,
            @NonNull UserAvatarView userAvatar,
            @NonNull TextView nameLabel,
            @NonNull TextView emailLabel,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull ImageView statusIcon,
            @NonNull TextView statusText
    ) {
        this.rootView = rootView;
        this.userAvatar = userAvatar;
        this.nameLabel = nameLabel;
        this.emailLabel = emailLabel;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserActionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only provides layout params; the view is not attached during inflation.
        View root = inflater.inflate(R.layout.user_action, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserActionBinding bind(@NonNull View rootView) {
        // The first missing id in the order below ends bind, and its resource name goes into the
        // message.
        UserAvatarView userAvatar = ViewBindings.findChildViewById(rootView, R.id.userAvatar);
        if (userAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.userAvatar));
        }

        TextView nameLabel = ViewBindings.findChildViewById(rootView, R.id.nameText);
        if (nameLabel == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.nameText));
        }

        TextView emailLabel = ViewBindings.findChildViewById(rootView, R.id.firstText);
        if (emailLabel == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.firstText));
        }

        // Both buttons use ids specific to this layout.
        Button firstButton = ViewBindings.findChildViewById(rootView, R.id.userActionFirstButton);
        if (firstButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.userActionFirstButton));
        }

        Button secondButton = ViewBindings.findChildViewById(rootView, R.id.userActionSecondButton);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.userActionSecondButton));
        }

        ImageView statusIcon = ViewBindings.findChildViewById(rootView, R.id.statusIcon);
        if (statusIcon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.statusIcon));
        }

        TextView statusText = ViewBindings.findChildViewById(rootView, R.id.userActionStatusText);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.userActionStatusText));
        }

        // The root must be a LinearLayout; a different root type throws ClassCastException after
        // all seven lookups.
        return new UserActionBinding(
                (LinearLayout) rootView,
                userAvatar,
                nameLabel,
                emailLabel,
                firstButton,
                secondButton,
                statusIcon,
                statusText
        );
    }
}
