package download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/** Attachment downloads through the system's download manager, and the app's settings page. */
public final class DownloadUtils {
    private DownloadUtils() {
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Tells what a download (or the page's load) could not do: the title, then the message. */
    public static void downloadFile(Context context, String title, String message) {
        Toast.makeText(context, title == null ? message : title + ": " + message, Toast.LENGTH_LONG).show();
    }

    /** Opens a finished download; an unknown id does nothing. */
    public static void onDownloadComplete(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = manager == null || downloadId <= 0 ? null : manager.getUriForDownloadedFile(downloadId);
        if (uri != null) {
            Intent view = new Intent(Intent.ACTION_VIEW).setData(uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(view);
        }
    }
}
