package app.valritor.factory;

/**
 * The configuration that {@link SingletonProvider} builds, a new one per call.
 */
public final class ValritorConfig {
}
