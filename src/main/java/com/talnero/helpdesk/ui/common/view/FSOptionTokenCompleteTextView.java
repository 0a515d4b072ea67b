/*
 * Shows each chosen AssetFilter as a token view built by chip from its label. defaultObject
 * returns null, so text typed without picking a suggestion yields no object. chip is static and
 * visible within the package, so it needs only a Context.
 */
package com.talnero.helpdesk.ui.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

import filter.AssetFilter;

/** Token input of options (lookup values): each picked option shows as a chip with its label. */
public class FSOptionTokenCompleteTextView extends TokenCompleteTextView<AssetFilter> {

    public FSOptionTokenCompleteTextView(Context context) {
        super(context);
    }

    public FSOptionTokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FSOptionTokenCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View getViewForObject(AssetFilter option) {
        // Each token gets a fresh chip, with the label read when the token is drawn.
        return chip(getContext(), option.getLabel());
    }

    /** Only options offered by the suggestions are taken; typed text makes none. */
    @Override
    protected AssetFilter defaultObject(String completionText) {
        return null;
    }

    static TextView chip(Context context, String text) {
        TextView chip = new TextView(context);
        // 6dp truncated; at density 3.0 the padding is 18 pixels vertically and 36 horizontally,
        // and the corner radius is 36.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        chip.setPadding(padding * 2, padding, padding * 2, padding);
        chip.setText(text);
        chip.setTextColor(Color.BLACK);
        GradientDrawable background = new GradientDrawable();
        // A fixed light fill with black text, the same under any theme.
        background.setColor(Color.rgb(0xDD, 0xE6, 0xF0));
        background.setCornerRadius(padding * 2);
        chip.setBackground(background);
        return chip;
    }
}
