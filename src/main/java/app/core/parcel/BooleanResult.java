package app.core.parcel;

/**
 * A single flag, field 1 of the parcel that {@link BooleanResultCreator} reads.
 */
public final class BooleanResult {
    public final boolean value;

    public BooleanResult(boolean value) {
        this.value = value;
    }
}
