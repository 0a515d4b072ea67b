package app.core.parcel;

import android.os.Parcelable;

/**
 * Client extensions, field 4 of an {@link AuthenticatorResult}.
 */
public final class ClientExtensions extends FieldlessParcelable {
    public static final Parcelable.Creator CREATOR = new FieldlessCreator(ClientExtensions::new, ClientExtensions[]::new);
}
