package fileutil;

import android.content.Context;
import android.widget.Toast;

import com.talnero.helpdesk.R;

import download.DownloadUtils;

/** What the planning screen does around a download: telling that it started, opening the app's settings. */
public final class FileHelper {
    private FileHelper() {
    }

    public static void onDownloadStarted(Context context, long referenceId) {
        Toast.makeText(context, R.string.notification_downloading, Toast.LENGTH_SHORT).show();
    }

    public static void openAppSettings(Context context) {
        DownloadUtils.openAppSettings(context);
    }
}
