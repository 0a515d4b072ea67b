/*
 * Full-width horizontal divider: the constructor fixes its height at 1 dp and takes its color from
 * the theme's colorControlHighlight, then applies both as layout params and as the background.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.color.MaterialColors;

import com.talnero.helpdesk.R;
import util.ScreenUtils;

public class DividerView extends View {

	private int height;
	private int color;

	public DividerView(Context context) {
		// These steps must stay in this order, because applyLayoutParams reads height and
		// applyBackground reads color, and both are set by applyStyle.
		super(context);
		applyStyle(1, R.attr.colorControlHighlight);
		applyLayoutParams(context);
		applyBackground();
	}

	private void applyStyle(int height, int attr) {
		this.height = height;
		this.color = MaterialColors.getColor(this, attr);
	}

	private void applyLayoutParams(Context context) {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(height, context));
		setLayoutParams(params);
	}

	private void applyBackground() {
		setBackgroundColor(color);
	}

}
