package associate;

/** What the associations tab asks the asset picker for: assets of the given field type. */
public class AssociateRequest {
    private final String fieldTypeName;

    public AssociateRequest(String fieldTypeName) {
        this.fieldTypeName = fieldTypeName;
    }

    public String getFieldTypeName() {
        return fieldTypeName;
    }
}
