package app.core.parcel;

/**
 * Three strings, fields 2 to 4 of the parcel that {@link UserEntityCreator} reads.
 */
public final class UserEntity {
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    public UserEntity(String firstValue, String secondValue, String thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }
}
