package scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.talnero.helpdesk.ui.user.asset.activity.AssetDetailActivity;

/**
 * Scans an asset: opens the asset's detail screen recording its audit as done today, and reads
 * back whether that screen finished with RESULT_OK.
 */
public class ScanResultContract extends ActivityResultContract<ScanLaunchInput, ScanResult> {
    @Override
    public Intent createIntent(Context context, ScanLaunchInput input) {
        return AssetDetailActivity.createIntent(context, input.getDisplayId(), input.getWorkspaceId())
                .putExtra("EXTRA_KEY_UPDATE_LAST_AUDIT_DATE", true);
    }

    @Override
    public ScanResult parseResult(int resultCode, Intent intent) {
        return new ScanResult(resultCode == Activity.RESULT_OK);
    }
}
