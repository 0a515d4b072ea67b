package vendor.userpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

/**
 * Stand-in for the vendor SDK's permission screen (the SDK is not served by any registry): it asks
 * the system for one runtime permission and finishes, with RESULT_OK when the permission is held.
 */
public class RequestUserPermissionActivity extends Activity {
    private static final String EXTRA_PERMISSION = "EXTRA_PERMISSION";
    private static final int REQUEST_CODE = 1;

    public static Intent createIntent(Context context, String permission) {
        return new Intent(context, RequestUserPermissionActivity.class).putExtra(EXTRA_PERMISSION, permission);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this,
                new String[] {getIntent().getStringExtra(EXTRA_PERMISSION)}, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        setResult(grantResults.length > 0 && grantResults[0] == 0 ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
