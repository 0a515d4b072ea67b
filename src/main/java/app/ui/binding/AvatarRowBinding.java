/*
 * Holds typed references to the three child views of the avatar_row layout, whose root must be a
 * LinearLayout. Callers either get the tree from inflate, which inflates the layout and then hands
 * it to bind, or pass an existing tree straight to bind. bind looks up each child by id, stops at
 * the first one that is missing, and gives all references to the private constructor, so every
 * public field is non-null once an instance exists.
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
import com.talnero.helpdesk.ui.common.view.UserAvatarView;

/**
 * Avatar row binding with icon, label, and avatar image view.
 */
public final class AvatarRowBinding implements ViewBinding {
    /**
     * The same object that getRoot returns; callers reach the tree itself only through getRoot.
     */
    private final LinearLayout rootView;

    public final ImageView icon;
    public final TextView label;
    public final UserAvatarView avatar;

    private AvatarRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView icon,
            @NonNull TextView label,
            @NonNull UserAvatarView avatar
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.avatar = avatar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false still lets the inflater build layout params from
        // that parent. Attaching happens separately below, so bind always receives the layout's
        // own root and never the parent.
        View root = inflater.inflate(R.layout.avatar_row, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarRowBinding bind(@NonNull View rootView) {
        // The lookup searches the descendants of rootView. The first id that is not found ends
        // bind with an exception naming that resource, and the ids after it are not checked.
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.avatarRowIcon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.avatarRowIcon));
        }

        TextView label = ViewBindings.findChildViewById(rootView, R.id.firstText);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.firstText));
        }

        UserAvatarView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.avatar));
        }

        // The cast needs the layout root to be a LinearLayout; any other root type throws
        // ClassCastException here, after all three lookups have passed.
        return new AvatarRowBinding(
                (LinearLayout) rootView,
                icon,
                label,
                avatar
        );
    }
}
