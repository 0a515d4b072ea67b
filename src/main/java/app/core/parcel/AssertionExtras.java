package app.core.parcel;

import android.os.Parcelable;

/**
 * Assertion extras, field 2 of an {@link AuthenticatorResult}.
 */
public final class AssertionExtras extends FieldlessParcelable {
    public static final Parcelable.Creator CREATOR = new FieldlessCreator(AssertionExtras::new, AssertionExtras[]::new);
}
