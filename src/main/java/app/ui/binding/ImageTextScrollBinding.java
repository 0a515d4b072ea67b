/*
 * Binds the image_text_scroll layout, whose root must be a ScrollView. It resolves an ImageView
 * and a caption TextView by id and keeps the root twice: once as the private rootView and once as
 * the public contentScroll field. inflate forwards to inflateWithParent with no parent, and both
 * end in bind, which throws on the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnero.helpdesk.R;

/**
 * Image and text scroll binding for scrollable view with image and text.
 */
public final class ImageTextScrollBinding implements ViewBinding {
    private final ScrollView rootView;

    /**
     * The same instance as rootView, taken from the root in bind rather than looked up by id.
     */
    public final ScrollView contentScroll;
    public final ImageView image;
    public final TextView caption;

    private ImageTextScrollBinding(
            @NonNull ScrollView rootView,
            @NonNull ImageView image,
            @NonNull TextView caption,
            @NonNull ScrollView contentScroll
    ) {
        this.rootView = rootView;
        this.image = image;
        this.caption = caption;
        this.contentScroll = contentScroll;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextScrollBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, and
        // nothing is attached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ImageTextScrollBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false, so the inflater returns the ScrollView root itself, ready
        // for bind.
        View root = inflater.inflate(R.layout.image_text_scroll, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextScrollBinding bind(@NonNull View rootView) {
        // The image is looked up before the caption; if both are missing, only image is named in
        // the exception.
        ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.image));
        }

        TextView caption = ViewBindings.findChildViewById(rootView, R.id.caption);
        if (caption == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.caption));
        }

        // The cast comes after both lookups, so missing ids are reported before a wrong root type
        // would raise ClassCastException.
        ScrollView contentScroll = (ScrollView) rootView;

        // The single cast result fills both rootView and contentScroll, so the two always refer to
        // the same view.
        return new ImageTextScrollBinding(
                contentScroll,
                image,
                caption,
                contentScroll
        );
    }
}
