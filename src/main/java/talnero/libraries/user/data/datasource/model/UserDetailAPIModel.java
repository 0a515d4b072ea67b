package talnero.libraries.user.data.datasource.model;

/**
 * The signed-in user as the user-details preloader describes it. Sign-in adds the notification
 * service URL and the asset flags from the preloader's configuration before it is stored.
 */
public class UserDetailAPIModel {
    private String id;
    private String name;
    private String email;
    private boolean isAgent;
    private String language;
    private String userTimeZone;
    private String irisJwtToken;
    private String irisUrl;
    private boolean attachCiVisible;
    private boolean portalCiSearchEnabled;
    /** An agent's group ids by workspace id. */
    private java.util.Map<String, java.util.List<String>> groupIds;
    /** Whether a requester sees the tickets of the departments they belong to. */
    private boolean canSeeAllTicketsFromAssociatedDepartments;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public boolean isAgent() {
        return isAgent;
    }

    public String getLanguage() {
        return language;
    }

    public String getUserTimeZone() {
        return userTimeZone;
    }

    public void setUserTimeZone(String userTimeZone) {
        this.userTimeZone = userTimeZone;
    }

    public String getIrisJwtToken() {
        return irisJwtToken;
    }

    public String getIrisUrl() {
        return irisUrl;
    }

    public void setIrisUrl(String irisUrl) {
        this.irisUrl = irisUrl;
    }

    public boolean isAttachCiVisible() {
        return attachCiVisible;
    }

    public void setAttachCiVisible(boolean attachCiVisible) {
        this.attachCiVisible = attachCiVisible;
    }

    public java.util.Map<String, java.util.List<String>> getGroupIds() {
        return groupIds;
    }

    public boolean getCanSeeAllTicketsFromAssociatedDepartments() {
        return canSeeAllTicketsFromAssociatedDepartments;
    }

    public boolean isPortalCiSearchEnabled() {
        return portalCiSearchEnabled;
    }

    public void setPortalCiSearchEnabled(boolean portalCiSearchEnabled) {
        this.portalCiSearchEnabled = portalCiSearchEnabled;
    }
}
