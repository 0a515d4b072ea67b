package base;

import android.content.Context;
import android.content.Intent;

import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

/**
 * Base of the app's broadcast receivers. Subclasses do their work in onMAMReceive after calling
 * through to it.
 */
public abstract class BaseBroadcastReceiver extends MAMBroadcastReceiver {

    @Override
    public void onMAMReceive(Context context, Intent intent) {
    }
}
