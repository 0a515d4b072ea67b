package util;

/** The feature checks under the name the catalog request presenter reads (FeatureCheck's). */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isBusinessRulesEnabled() {
        return FeatureCheck.isBusinessRulesEnabled();
    }
}
