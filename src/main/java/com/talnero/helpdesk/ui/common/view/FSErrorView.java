/*
 * The constructor builds three stacked children (image, title, message), centred with 16dp
 * padding, then fills them through setContent. setContent, setErrorContent, update and showError
 * all do the same thing, and setMessage changes only the message line. Each text goes through
 * setText, which hides its view when the text is null or empty, so the layout closes up around
 * what is missing.
 */
package com.talnero.helpdesk.ui.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An empty or error state: an image, a title and a message, centred. With a retry action, a tap
 * on the view runs it.
 */
public class FSErrorView extends LinearLayout {

    private final ImageView image;

    private final TextView title;

    private final TextView message;

    public FSErrorView(Context context, int imageResId, String title, String message) {
        this(context, imageResId, title, message, null);
    }

    public FSErrorView(Context context, int imageResId, String title, String message, Runnable retry) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 16dp rounded to pixels; 32 at density 2.0.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        image = new ImageView(context);
        this.title = new TextView(context);
        this.title.setGravity(Gravity.CENTER);
        this.title.setTextAppearance(android.R.style.TextAppearance_Medium);
        this.message = new TextView(context);
        this.message.setGravity(Gravity.CENTER);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(this.title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(this.message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (retry != null) {
            // The whole view is the tap target, not a separate button; without retry it takes no
            // clicks.
            setOnClickListener(v -> retry.run());
        }
        setContent(imageResId, title, message);
    }

    /** Shows the given image and texts; an empty text hides its line, 0 hides the image. */
    public void setContent(int imageResId, String title, String message) {
        // With 0 the old drawable stays set, but the view is hidden below.
        if (imageResId != 0) {
            image.setImageResource(imageResId);
        }
        image.setVisibility(imageResId != 0 ? VISIBLE : GONE);
        setText(this.title, title);
        setText(this.message, message);
    }

    /**
     * Same effect as setContent, as are update and showError.
     */
    public void setErrorContent(int imageResId, String title, String message) {
        setContent(imageResId, title, message);
    }

    public void update(int imageResId, String title, String message) {
        setContent(imageResId, title, message);
    }

    /** Shows another message under the same image and title. */
    public void setMessage(String message) {
        setText(this.message, message);
    }

    public void showError(int imageResId, String title, String message) {
        setContent(imageResId, title, message);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // TextUtils.isEmpty counts null as empty, so a null text hides its line too.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
