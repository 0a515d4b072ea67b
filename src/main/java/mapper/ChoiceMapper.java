package mapper;

/** Reads the id out of a choice field's stored value. */
public final class ChoiceMapper {
    private ChoiceMapper() {
    }

    /** The id a choice value holds: the value itself, or null for none (blank). */
    public static String extractId(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
