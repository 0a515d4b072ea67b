package vendor.userpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the vendor screen that asks for one runtime permission. It asks the system and
 * hands back the person's answer with RESULT_OK as the "IS_PERMISSION_GRANTED" extra.
 */
public class RequestUserPermissionActivity extends Activity {
    private static final String EXTRA_PERMISSION = "EXTRA_PERMISSION";

    public static Intent createIntent(Context context, String permission) {
        return new Intent(context, RequestUserPermissionActivity.class).putExtra(EXTRA_PERMISSION, permission);
    }

    public static Intent getIntent(Context context, String permission) {
        return createIntent(context, permission);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String permission = getIntent().getStringExtra(EXTRA_PERMISSION);
        if (permission == null || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            answer(permission != null);
        } else if (savedInstanceState == null) {
            requestPermissions(new String[] {permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        answer(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    private void answer(boolean granted) {
        setResult(RESULT_OK, new Intent().putExtra("IS_PERMISSION_GRANTED", granted));
        finish();
    }
}
