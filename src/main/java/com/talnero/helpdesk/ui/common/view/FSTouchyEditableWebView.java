package com.talnero.helpdesk.ui.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * A web view that edits its content in place. While a finger is down it keeps the touch from the
 * scrolling parents, so that scrolling and selecting act on the text being edited.
 */
public class FSTouchyEditableWebView extends FSEditableWebView {

    public FSTouchyEditableWebView(Context context) {
        super(context);
    }

    public FSTouchyEditableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            parent.requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
