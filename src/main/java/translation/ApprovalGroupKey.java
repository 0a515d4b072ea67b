package translation;

import java.util.List;

/** A text to show, given as a string resource and the values it formats. */
public abstract class ApprovalGroupKey {
    private ApprovalGroupKey() {
    }

    public static final class Resource extends ApprovalGroupKey {
        private final int resId;
        private final List<?> args;

        public Resource(int resId, List<?> args) {
            this.resId = resId;
            this.args = args;
        }

        public int getResId() {
            return resId;
        }

        public List<?> getArgs() {
            return args;
        }
    }
}
