package talnero.libraries.user.data.datasource.model;

import talnero.libraries.user.data.model.user.UserProperties;

/** The user, the account and the user's properties of a preloader answer. */
public class UserAccountDetailAPIModel {
    private UserDetailAPIModel user;
    private AccountDetailAPIModel account;
    private UserProperties userProperties;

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
}
