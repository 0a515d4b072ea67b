package com.microsoft.intune.mam.client.app;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * The SDK's AlertDialog.Builder wrapper.
 */
public class G_2 extends AlertDialog.Builder {

    public G_2(Context context) {
        super(context);
    }
}
