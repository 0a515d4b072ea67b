package vendor.idsession;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import java.util.Map;
import vendor.idsession.callbacks.LogoutCallback;
import vendor.idsession.exceptions.FreshidSdkException;

/**
 * Plain stand-in for the vendor sign-in service's SDK (a sign-in service is not rebuilt here).
 * login opens the organisation's sign-in page in a browser, with the client id, the redirect URI
 * and the caller's query parameters; the answer comes back to the app through the redirect URI.
 * The stand-in keeps no session of its own, so logout has nothing to end and reports success.
 */
public final class FreshIdSdk {
    private FreshIdSdk() {
    }

    public static void login(Context context, String host, String orgDomain, String clientId, Uri redirectUri,
            Map<String, String> queryParams, Object browserType, PendingIntent completionIntent) {
        String base = host != null ? host : "https://" + orgDomain;
        Uri.Builder page = Uri.parse(base).buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", String.valueOf(redirectUri));
        if (queryParams != null) {
            for (Map.Entry<String, String> param : queryParams.entrySet()) {
                page.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        Intent browser = new Intent(Intent.ACTION_VIEW, page.build());
        browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(browser);
        } catch (ActivityNotFoundException e) {
            // No browser on this device: the sign-in cannot start, and the app stays where it is.
        }
    }

    public static void logout(String orgUrl, LogoutCallback callback) {
        if (orgUrl == null) {
            callback.onLogoutFailed(new FreshidSdkException("No organisation to sign out of"));
            return;
        }
        callback.onLogoutSuccess();
    }
}
