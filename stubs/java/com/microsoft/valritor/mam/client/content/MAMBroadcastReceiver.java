package com.microsoft.valritor.mam.client.content;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * The app's renamed path of the SDK's receiver: the same class under the app's own name.
 */
public abstract class MAMBroadcastReceiver extends com.microsoft.intune.mam.client.content.MAMBroadcastReceiver {
}
