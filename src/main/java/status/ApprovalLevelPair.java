package status;

/** A control's state (approval.ApprovalLevelPair) under the name the related tickets screen imports. */
public class ApprovalLevelPair extends approval.ApprovalLevelPair {
    public ApprovalLevelPair(boolean visible, boolean enabled) {
        super(visible, enabled);
    }
}
