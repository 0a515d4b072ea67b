package app.core.parcel;

/**
 * An array of byte arrays, field 1 of the parcel that {@link ByteArrayCreator} reads.
 */
public final class ByteArray {
    public final byte[][] byteArrays;

    public ByteArray(byte[][] byteArrays) {
        this.byteArrays = byteArrays;
    }
}
