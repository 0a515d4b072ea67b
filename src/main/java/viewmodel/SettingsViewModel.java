package viewmodel;

/** What the settings screen shows: the user's header and each setting's current value. */
public class SettingsViewModel {
    /** Sound and vibration as one row (the system's channel settings) or as the app's own two. */
    public enum OptionType {
        COMBINED_OPTION,
        INDIVIDUAL_OPTION
    }

    private final String userName;
    private final String userEmail;
    private final String avatarUrl;
    private final OptionType optionType;
    private final String soundName;
    private final boolean vibrateOn;
    private final String homePageName;
    private final String themeName;
    private final boolean support;

    public SettingsViewModel(String userName, String userEmail, String avatarUrl, OptionType optionType, String soundName,
                             boolean vibrateOn, String homePageName, String themeName, boolean support) {
        this.userName = userName;
        this.userEmail = userEmail;
        this.avatarUrl = avatarUrl;
        this.optionType = optionType;
        this.soundName = soundName;
        this.vibrateOn = vibrateOn;
        this.homePageName = homePageName;
        this.themeName = themeName;
        this.support = support;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public OptionType getOptionType() {
        return optionType;
    }

    public String getSoundName() {
        return soundName;
    }

    public boolean isVibrateOn() {
        return vibrateOn;
    }

    /** Only agents choose the page Home opens on. */
    public boolean hasHomePage() {
        return homePageName != null;
    }

    public String getHomePageName() {
        return homePageName;
    }

    public String getThemeName() {
        return themeName;
    }

    public boolean hasSupport() {
        return support;
    }
}
