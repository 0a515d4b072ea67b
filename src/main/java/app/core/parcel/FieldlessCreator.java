package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * Creator for the nested parcelables whose fields no reader here uses: it reads the object's
 * header, skips every field up to the end offset and builds the value.
 */
final class FieldlessCreator implements Parcelable.Creator {
    private final Supplier<Object> factory;
    private final IntFunction<Object[]> arrays;

    FieldlessCreator(Supplier<Object> factory, IntFunction<Object[]> arrays) {
        this.factory = factory;
        this.arrays = arrays;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        while (source.dataPosition() < end) {
            SafeParcelReader.skipUnknownField(source, SafeParcelReader.readHeader(source));
        }
        SafeParcelReader.ensureAtEnd(source, end);
        return factory.get();
    }

    @Override
    public Object[] newArray(int size) {
        return arrays.apply(size);
    }
}
