package imageloading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import logging.Logger;

/** Loads images by their URL off the main thread and hands each loaded bitmap back on it. */
public class ImageLoader {
    private static final String TAG = ImageLoader.class.getName();
    private static final ExecutorService LOADERS = Executors.newFixedThreadPool(2);
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    /** An image that can't be read is logged and never handed back. */
    public void load(String url, Consumer<Bitmap> onLoaded) {
        LOADERS.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    mainThread.post(() -> onLoaded.accept(bitmap));
                }
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
        });
    }
}
