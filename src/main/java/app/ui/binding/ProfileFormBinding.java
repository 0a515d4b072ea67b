/*
 * Binds the profile_form layout with a LinearLayout root. bind resolves eight children by id in
 * this order: avatar, editor, the name, email and phone texts, container, save button, photo. It
 * then passes the root twice, as rootView and as formLayout. Several fields sit under ids whose
 * names differ from the field: editor comes from nameText, saveButton from actionButton, and photo
 * from badge, while the nameText field reads profileFormNameText. FormScrollBinding reads the same
 * actionButton and badge ids, and UserActionBinding reads nameText, so an edit to one of those ids
 * has to be checked against each binding that reads it.
 */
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
import com.talnero.helpdesk.R;

/**
 * Profile form binding for profile form with avatar, photo, and form fields.
 */
public final class ProfileFormBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The same object as rootView, filled from the root in bind.
     */
    public final LinearLayout formLayout;
    public final ImageView avatar;
    public final ImageView photo;
    public final TextView nameText;
    public final TextView emailText;
    public final TextView phoneText;
    /**
     * An EditText found under the id nameText; the TextView field called nameText uses a different
     * id.
     */
    public final EditText editor;
    public final LinearLayout container;
    public final Button saveButton;

    /**
     * The parameter order differs from the field order. bind passes arguments by position, and
     * several share a type, so a swap would compile and silently bind the wrong views.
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
        // With no parent, the root's layout_ attributes are ignored and the tree stays detached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ProfileFormBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.profile_form, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileFormBinding bind(@NonNull View rootView) {
        // Each lookup stops bind on the first id that is absent, naming its resource. Ids after
        // it, such as actionButton or badge, are then not checked.
        ImageView avatar = ViewBindings.findChildViewById(rootView, R.id.profileFormAvatar);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.profileFormAvatar));
        }

        // Assigned to EditText, so a plain TextView under this id fails with ClassCastException at
        // this line.
        EditText editor = ViewBindings.findChildViewById(rootView, R.id.nameText);
        if (editor == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.nameText));
        }

        TextView nameText = ViewBindings.findChildViewById(rootView, R.id.profileFormNameText);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.profileFormNameText));
        }

        TextView emailText = ViewBindings.findChildViewById(rootView, R.id.profileFormEmailText);
        if (emailText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.profileFormEmailText));
        }

        TextView phoneText = ViewBindings.findChildViewById(rootView, R.id.profileFormPhoneText);
        if (phoneText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.profileFormPhoneText));
        }

        LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.profileFormContainer);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.profileFormContainer));
        }

        // The save button is the view with id actionButton.
        Button saveButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
        if (saveButton == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.actionButton));
        }

        // The photo is the ImageView with id badge.
        ImageView photo = ViewBindings.findChildViewById(rootView, R.id.badge);
        if (photo == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.badge));
        }

        // The root is passed for both rootView and formLayout, and must be a LinearLayout for
        // either cast to succeed.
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
