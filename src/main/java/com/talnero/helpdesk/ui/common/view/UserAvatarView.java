package com.talnero.helpdesk.ui.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A round avatar that shows the initials of a user's or workspace's name on a colour chosen from
 * the name, so that the same name always gets the same colour.
 */
public class UserAvatarView extends AppCompatTextView {

    private static final int[] COLORS = {
            0xFF1E88E5, 0xFF43A047, 0xFF8E24AA, 0xFFF4511E, 0xFF00897B, 0xFF6D4C41, 0xFF3949AB
    };

    public UserAvatarView(Context context) {
        this(context, null);
    }

    public UserAvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setAllCaps(true);
    }

    /** Shows the user by name; the second text (an email or a subtitle) is kept as the description. */
    public void setUser(String name, String detail) {
        show(name);
        setContentDescription(TextUtils.isEmpty(detail) ? name : name + ", " + detail);
    }

    public void setUserDetails(String name, String subtitle) {
        setUser(name, subtitle);
    }

    /** Shows the avatar of a named item; the picture address and the id are not drawn. */
    public void setAvatar(String avatarUrl, String name, Object id) {
        show(name);
        setContentDescription(name);
    }

    /** Shows the avatar of a named item that has no picture. */
    public void setAvatar(String name, Object id) {
        setAvatar(null, name, id);
    }

    public void showAvatar(String avatarUrl, String name, Object id) {
        setAvatar(avatarUrl, name, id);
    }

    /** Shows the given initials on the name's colour; the picture address is not drawn. */
    public void bind(String name, String initials, String imageUrl) {
        show(name);
        setText(initials);
        setContentDescription(name);
    }

    private void show(String name) {
        setText(initials(name));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(COLORS[Math.abs(String.valueOf(name).hashCode() % COLORS.length)]);
        setBackground(circle);
    }

    static String initials(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String[] words = name.trim().split("\\s+");
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < words.length && initials.length() < 2; i++) {
            if (!words[i].isEmpty()) {
                initials.appendCodePoint(words[i].codePointAt(0));
            }
        }
        return initials.toString().toUpperCase(Locale.getDefault());
    }
}
