package talnero.libraries.user.data.model.user;

/**
 * A signed-in helpdesk user as the app keeps it: the domain signed in to, the email, whether an
 * agent or a requester, and the auth token the helpdesk API calls carry.
 */
public class User {
    public enum UserType {
        AGENT,
        REQUESTER
    }

    private final String domain;
    private final String email;
    private final UserType userType;
    private final String authToken;
    private final boolean occasionalAgent;
    private final boolean dayPassConsumed;

    public User(String domain, String email, UserType userType, String authToken, boolean occasionalAgent, boolean dayPassConsumed) {
        this.domain = domain;
        this.email = email;
        this.userType = userType;
        this.authToken = authToken;
        this.occasionalAgent = occasionalAgent;
        this.dayPassConsumed = dayPassConsumed;
    }

    public String getDomain() {
        return domain;
    }

    public String getEmail() {
        return email;
    }

    public UserType getUserType() {
        return userType;
    }

    public boolean isAgent() {
        return userType == UserType.AGENT;
    }

    public String getAuthToken() {
        return authToken;
    }

    public boolean isOccasionalAgent() {
        return occasionalAgent;
    }

    public boolean isDayPassConsumed() {
        return dayPassConsumed;
    }
}
