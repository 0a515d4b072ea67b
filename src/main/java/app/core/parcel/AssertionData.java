package app.core.parcel;

import android.os.Parcelable;

/**
 * Assertion data, field 5 of the response that {@link AuthenticatorResponseCreator} reads.
 */
public final class AssertionData extends FieldlessParcelable {
    public static final Parcelable.Creator CREATOR = new FieldlessCreator(AssertionData::new, AssertionData[]::new);
}
