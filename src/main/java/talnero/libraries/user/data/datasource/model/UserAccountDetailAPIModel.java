package talnero.libraries.user.data.datasource.model;

import java.util.List;
import java.util.Map;

import talnero.libraries.user.data.model.account.Workspace;
import talnero.libraries.user.data.model.user.UserProperties;

/** The user, the account and the user's properties of a preloader answer. */
public class UserAccountDetailAPIModel {
    private UserDetailAPIModel user;
    private AccountDetailAPIModel account;
    private UserProperties userProperties;
    private List<Workspace> workspaces;
    /** Privilege names by workspace id; the key "" holds the account-wide ones. */
    private Map<String, List<String>> privileges;
    private List<String> features;

    public UserDetailAPIModel getUser() {
        return user;
    }

    public AccountDetailAPIModel getAccount() {
        return account;
    }

    public UserProperties getUserProperties() {
        if (userProperties == null) {
            userProperties = new UserProperties();
        }
        return userProperties;
    }

    public List<Workspace> getWorkspaces() {
        return workspaces;
    }

    public Map<String, List<String>> getPrivileges() {
        return privileges;
    }

    public List<String> getFeatures() {
        return features;
    }
}
