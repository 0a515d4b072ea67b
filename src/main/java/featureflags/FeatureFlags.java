package featureflags;

/** util.FeatureCheck under the name the requester's ticket presenter asks. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isBusinessRulesEnabled() {
        return util.FeatureCheck.isBusinessRulesEnabled();
    }
}
