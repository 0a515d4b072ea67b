/*
 * A single shared factory hands out drawables that paint a filled circle in the given colour with
 * the letter, upper-cased, centred on it in white; all sizes follow the bounds the drawable is
 * given.
 */
package avatar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws the avatar of someone without a picture: their initial in white on a coloured circle. */
public final class AvatarDrawableFactory {
    private static final AvatarDrawableFactory INSTANCE = new AvatarDrawableFactory();
    /**
     * Reported as both intrinsic width and height, in pixels.
     */
    private static final int SIZE = 96;

    private AvatarDrawableFactory() {
    }

    public static AvatarDrawableFactory getInstance() {
        return INSTANCE;
    }

    public Drawable createLetterDrawable(String letter, int color) {
        return new Drawable() {
            private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                Rect bounds = getBounds();
                circle.setColor(color);
                // The radius is half the shorter side, so the circle fits a non-square bound; 96
                // by 64 gives a radius of 32.
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, circle);
                text.setColor(0xFFFFFFFF);
                text.setTextAlign(Paint.Align.CENTER);
                text.setTextSize(bounds.height() / 2f);
                // ascent is negative, so subtracting half of descent plus ascent moves the
                // baseline down until the glyphs sit centred on the circle's centre.
                canvas.drawText(letter.toUpperCase(), bounds.exactCenterX(), bounds.exactCenterY() - (text.descent() + text.ascent()) / 2, text);
            }

            @Override
            public int getIntrinsicWidth() {
                return SIZE;
            }

            @Override
            public int getIntrinsicHeight() {
                return SIZE;
            }

            @Override
            public void setAlpha(int alpha) {
                circle.setAlpha(alpha);
                text.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                // The filter tints only the circle; the letter stays white.
                circle.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }
}
