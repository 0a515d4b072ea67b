package plan;

import java.util.Arrays;
import java.util.List;

/** The account plans that include on-call shifts. */
public final class OnCallPlans {
    private static final List<String> PLANS = Arrays.asList("pro", "enterprise");

    private OnCallPlans() {
    }

    public static List<String> k() {
        return PLANS;
    }
}
