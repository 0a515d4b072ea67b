/*
 * Binds the simple_text_row layout, a LinearLayout root with one TextView. inflate delegates to
 * bind, which throws if the label is missing.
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

/**
 * Simple row binding with single label text.
 */
public final class SimpleTextRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Looked up under the id firstText. AvatarRowBinding, TitledRowBinding and UserActionBinding
     * read the same id for their own fields.
     */
    public final TextView label;

    private SimpleTextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleTextRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent supplies layout params only; attaching happens below when requested.
        View root = inflater.inflate(R.layout.simple_text_row, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleTextRowBinding bind(@NonNull View rootView) {
        TextView label = ViewBindings.findChildViewById(rootView, R.id.firstText);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.firstText));
        }
        // The root must be a LinearLayout; any other root throws ClassCastException here.
        return new SimpleTextRowBinding((LinearLayout) rootView, label);
    }
}
