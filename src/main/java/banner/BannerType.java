package banner;

/** The banners the ticket list shows above its rows. */
public enum BannerType {
    ARCHIVED_BANNER,
    SUPPORT_PORTAL_BANNER
}
