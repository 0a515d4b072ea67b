/*
 * Dagger factory that builds an EnginePlugin by handing the FlutterEngine from its one provider to
 * FlutterPluginModule.INSTANCE.providePlugin.
 */
package flutter.plugin.provider;

import io.flutter.embedding.engine.FlutterEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import plugin.EnginePlugin;

public final class FlutterPluginProvider implements Factory {
  private final javax.inject.Provider provider;

  public FlutterPluginProvider(javax.inject.Provider provider) {
    this.provider = provider;
  }

  public static FlutterPluginProvider create(javax.inject.Provider provider) {
    return new FlutterPluginProvider(provider);
  }

  public static EnginePlugin providePlugin(FlutterEngine flutterEngine) {
    // checkNotNullFromProvides throws instead of returning a null from the module method.
    return (EnginePlugin) Preconditions.checkNotNullFromProvides(FlutterPluginModule.INSTANCE.providePlugin(flutterEngine));
  }

  @Override
  public EnginePlugin get() {
    // Each call asks the provider for an engine again and builds the plugin from it.
    return providePlugin((FlutterEngine) provider.get());
  }
}
