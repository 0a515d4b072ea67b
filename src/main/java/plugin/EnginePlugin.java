package plugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plugin on a Flutter engine; built per engine by
 * {@link flutter.plugin.provider.FlutterPluginModule}.
 */
public class EnginePlugin {
    public final FlutterEngine engine;

    public EnginePlugin(FlutterEngine engine) {
        this.engine = engine;
    }
}
