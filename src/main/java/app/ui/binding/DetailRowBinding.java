/*
 * Binds the detail_row layout. bind resolves four children by id (left panel, title, subtitle,
 * avatar) in that order, failing on the first one that is missing. rightPanel is not looked up:
 * bind passes the root LinearLayout for it, so rightPanel and getRoot refer to the same view. Any
 * change made through rightPanel, such as visibility, padding or added children, therefore applies
 * to the whole row. inflate only creates the tree, optionally attaches it to a parent, and
 * delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.UserAvatarView;

/**
 * Detail row binding with a panel, title and subtitle text, and avatar.
 */
public final class DetailRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout leftPanel;
    public final TextView titleText;
    public final TextView subtitleText;
    public final UserAvatarView avatar;
    /**
     * The same instance as rootView, set from the root in bind rather than found by id.
     */
    public final LinearLayout rightPanel;

    private DetailRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout leftPanel,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull UserAvatarView avatar,
            @NonNull LinearLayout rightPanel
    ) {
        this.rootView = rootView;
        this.leftPanel = leftPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.avatar = avatar;
        this.rightPanel = rightPanel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only supplies layout params here; the view is added to it below, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.detail_row, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailRowBinding bind(@NonNull View rootView) {
        // Declared as LinearLayout, so a leftPanel of another type in the layout fails with
        // ClassCastException at this assignment.
        LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, R.id.leftPanel);
        if (leftPanel == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.leftPanel));
        }

        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.detailRowTitleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.detailRowTitleText));
        }

        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.detailRowSubtitleText);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.detailRowSubtitleText));
        }

        // The avatar is read from detailRowAvatar; other bindings in this package use different
        // ids for their avatars.
        UserAvatarView avatar = ViewBindings.findChildViewById(rootView, R.id.detailRowAvatar);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.detailRowAvatar));
        }

        // The root is cast twice, once for rootView and once for rightPanel. Both casts need a
        // LinearLayout root, and both yield the same object.
        return new DetailRowBinding(
                (LinearLayout) rootView,
                leftPanel,
                titleText,
                subtitleText,
                avatar,
                (LinearLayout) rootView
        );
    }
}
