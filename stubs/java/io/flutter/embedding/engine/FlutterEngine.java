package io.flutter.embedding.engine;

import android.content.Context;

/**
 * Plain stand-in for the Flutter engine (a whole engine is not rebuilt here): the app only creates
 * one and hands it to its plugin module; nothing runs Dart code.
 */
public class FlutterEngine {
    private final Context context;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /** Ends the engine; the stand-in holds nothing to release. */
    public void destroy() {
    }
}
