package talnero.libraries.feature.flag

/** Reads the feature switches. The app has no rollout service, so each switch keeps its default. */
object FeatureFlags {
    fun isEnabled(flag: FeatureFlag): Boolean = flag.defaultValue
}
