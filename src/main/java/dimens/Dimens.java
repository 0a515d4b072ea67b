package dimens;

/** Sizes (in dp) that screens compute with rather than read from resources. */
public final class Dimens {
    private Dimens() {
    }

    /** Side padding of the announcement pager, leaving the neighbouring pages in view. */
    public static float getAnnouncementPadding() {
        return 15f;
    }

    public static float getAnnouncementPageMargin() {
        return 8f;
    }
}
