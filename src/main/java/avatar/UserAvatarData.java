package avatar;

/** What an avatar shows: the initials drawn when no image loads, and the image's URL. */
public class UserAvatarData {
    private final String name;
    private final String initials;
    private final String imageUrl;

    public UserAvatarData(String name, String initials, String imageUrl) {
        this.name = name;
        this.initials = initials;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getInitials() {
        return initials;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
