package com.talnero.helpdesk.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The "back to top" button over a long list; hidden until the list is scrolled down. */
public class FSBackToTopLayout extends FrameLayout {

    public FSBackToTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
