package io.flutter.embedding.engine;

/**
 * Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine), which no registry
 * here serves and which is not rebuilt: the app only hands an instance to its engine plugin and
 * destroys it with its screen; it holds nothing to release.
 */
public class FlutterEngine {
    public void destroy() {
    }
}
