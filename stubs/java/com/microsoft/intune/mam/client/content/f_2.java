package com.microsoft.intune.mam.client.content;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * The SDK's content-resolver wrapper: h opens the stream as Android does.
 */
public final class f_2 {

    private f_2() {
    }

    public static InputStream h(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        return resolver.openInputStream(uri);
    }
}
