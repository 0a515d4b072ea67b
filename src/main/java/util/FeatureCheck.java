package util;

import talnero.libraries.feature.flag.FeatureFlag;
import talnero.libraries.feature.flag.FeatureFlags;

/** Whether the features the ticket page depends on are on for this account. */
public final class FeatureCheck {
    private FeatureCheck() {
    }

    /** On-call escalation for incidents goes with the on-call actions. */
    public static boolean isOcsEnabled() {
        return FeatureFlags.INSTANCE.isEnabled(FeatureFlag.ON_CALL_IR_ACTIONS);
    }

    /** Business rules on the ticket's form are always evaluated. */
    public static boolean isBusinessRulesEnabled() {
        return true;
    }
}
