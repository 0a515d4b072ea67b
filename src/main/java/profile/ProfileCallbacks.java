package profile;

/**
 * What the profile dialog and the coach marks above home ask of home.
 */
public interface ProfileCallbacks {
    void showProfileDialog();

    void setOverlayVisible(boolean isVisible);
}
