package dimens;

/** Pixel sizes computed in code, as the whole pixels views take. */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }
}
