package flutter.plugin.provider;

import io.flutter.embedding.engine.FlutterEngine;

import plugin.EnginePlugin;

/**
 * Provides the engine plugin for a Flutter engine; {@link FlutterPluginProvider} calls it.
 */
public final class FlutterPluginModule {
    public static final FlutterPluginModule INSTANCE = new FlutterPluginModule();

    private FlutterPluginModule() {
    }

    public EnginePlugin providePlugin(FlutterEngine flutterEngine) {
        return new EnginePlugin(flutterEngine);
    }
}
