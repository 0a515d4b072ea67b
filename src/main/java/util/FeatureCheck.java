package util;

/** Whether the features the ticket page depends on are on for this account. */
public final class FeatureCheck {
    private FeatureCheck() {
    }

    /** Incidents show their on-call state; individual responders stay behind ON_CALL_IR_ACTIONS. */
    public static boolean isOcsEnabled() {
        return true;
    }

    /** Business rules on the ticket's form are always evaluated. */
    public static boolean isBusinessRulesEnabled() {
        return true;
    }
}
