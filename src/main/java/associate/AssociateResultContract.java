/*
 * Starts the asset association screen and turns its reply into a Boolean that is true only for a
 * successful association.
 */
package associate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.talnero.helpdesk.ui.user.asset.activity.AssociateAssetActivity;

import java.util.ArrayList;

/**
 * Opens the asset picker (scan, pick, associate) and reads back whether the assets were
 * associated.
 */
public class AssociateResultContract extends ActivityResultContract<AssociateRequest, Boolean> {
    @Override
    public Intent createIntent(Context context, AssociateRequest input) {
        // The screen starts with no asset, empty lists and false, whatever the request holds.
        return AssociateAssetActivity.createIntent(context, null, new ArrayList<>(), false, new ArrayList<>());
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // Cancelling, a missing intent or an absent extra all read as false.
        return resultCode == Activity.RESULT_OK && intent != null
                && intent.getBooleanExtra("EXTRA_KEY_IS_ASSOCIATE_A_ASSET_SUCCESS", false);
    }
}
