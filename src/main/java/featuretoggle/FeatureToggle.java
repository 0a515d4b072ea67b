package featuretoggle;

/** Features the app turns on or off as a whole. */
public final class FeatureToggle {
    private FeatureToggle() {
    }

    /** The forms fetch and run their helpdesk's business rules. */
    public static boolean isBusinessRulesEnabled() {
        return true;
    }
}
