/*
 * Wraps a toolbar's navigation icon so the button's content description is drawn as a word under
 * it. label wraps the current icon once, and the wrapper sizes itself to fit both the icon and one
 * line of text. It draws the icon centred at the top and the word at the bottom, and passes alpha
 * and colour filter changes to both.
 */
package navigation;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar's navigation icon with the button's word under it: the navigation button shows an
 * image alone, so its placeholder shape gets the word it is described by.
 */
public final class WordIcon extends Drawable {
    /**
     * The original navigation icon, drawn as it is inside this drawable.
     */
    private final Drawable icon;
    private final String word;
    /**
     * Draws the word; its size and colour are set once in the constructor.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WordIcon(Toolbar toolbar, Drawable icon, CharSequence word) {
        this.icon = icon;
        this.word = word.toString();
        // Reads the theme's primary text colour, falling back to black if it is missing; the
        // TypedArray is recycled once read.
        TypedArray colours = toolbar.getContext().obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        paint.setColor(colours.getColor(0, Color.BLACK));
        colours.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        // 10sp converted to pixels for the device, so the word scales with the user's font size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, toolbar.getResources().getDisplayMetrics()));
    }

    /** Puts the word that describes the toolbar's navigation button under its icon. */
    public static void label(Toolbar toolbar) {
        Drawable icon = toolbar.getNavigationIcon();
        CharSequence word = toolbar.getNavigationContentDescription();
        // Wraps only a present icon that is not already a WordIcon, and only when the description
        // is non-empty, so a second call does not nest wrappers.
        if (icon != null && !(icon instanceof WordIcon) && word != null && word.length() > 0) {
            toolbar.setNavigationIcon(new WordIcon(toolbar, icon, word));
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // Wide enough for the wider of icon and word; for example, a 24px icon and a word
        // measuring 30.4px give 31.
        return Math.max(icon.getIntrinsicWidth(), (int) Math.ceil(paint.measureText(word)));
    }

    @Override
    public int getIntrinsicHeight() {
        // Room for the icon plus one line of text, the font spacing rounded up.
        return icon.getIntrinsicHeight() + (int) Math.ceil(paint.getFontSpacing());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Centres the icon horizontally and keeps it at the top of the bounds.
        int left = bounds.centerX() - icon.getIntrinsicWidth() / 2;
        icon.setBounds(left, bounds.top, left + icon.getIntrinsicWidth(), bounds.top + icon.getIntrinsicHeight());
        icon.draw(canvas);
        // The baseline sits one descent above the bottom, so descenders stay inside the bounds.
        canvas.drawText(word, bounds.centerX(), bounds.bottom - paint.descent(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to both the icon and the text, so they fade together.
        icon.setAlpha(alpha);
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, since text and the icon's transparent parts leave pixels
        // uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
