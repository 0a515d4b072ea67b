package thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Makes a small square-bounded copy of an image the device holds. */
public final class ThumbnailCreator {
    private ThumbnailCreator() {
    }

    /** The image at the address scaled to fit within size by size pixels; null when it can't be read. */
    public static Bitmap createThumbnail(Context context, Uri uri, int size) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap image = in == null ? null : BitmapFactory.decodeStream(in);
            if (image == null) {
                return null;
            }
            float scale = Math.min(1f, (float) size / Math.max(image.getWidth(), image.getHeight()));
            return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                    Math.max(1, Math.round(image.getHeight() * scale)), true);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
