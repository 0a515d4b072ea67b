package vendor.httpclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor network image view: an ImageView that shows a placeholder, loads the
 * picture at a URL on a background thread, and shows it, or the error picture when loading fails.
 */
public class FDNetworkImageView extends ImageView {
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();

    /** Told when a load ends. */
    public interface Listener {
        void onLoaded(boolean success);
    }

    private String url;

    public FDNetworkImageView(Context context) {
        super(context);
    }

    public FDNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FDNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url, int placeholderRes, int errorRes, Listener listener) {
        this.url = url;
        if (placeholderRes != 0) {
            setImageResource(placeholderRes);
        }
        if (url == null || url.isEmpty()) {
            show(url, null, errorRes, listener);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                bitmap = null;
            }
            Bitmap loaded = bitmap;
            main.post(() -> show(url, loaded, errorRes, listener));
        });
    }

    private void show(String forUrl, Bitmap bitmap, int errorRes, Listener listener) {
        if (forUrl != null ? !forUrl.equals(url) : url != null) {
            return; // a later URL was set meanwhile
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else if (errorRes != 0) {
            setImageResource(errorRes);
        }
        if (listener != null) {
            listener.onLoaded(bitmap != null);
        }
    }
}
