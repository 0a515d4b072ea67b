package com.talnero.helpdesk.domain.user.interactor;

import Bl.Completable;
import Bl.Observable;
import Bl.Single;

import androidx.annotation.NonNull;

import java.util.Map;

import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.model.user.User;

/**
 * The signed-in user, the accounts signed in on the device, and what the user may reach.
 */
public interface UserInteractor {
    @NonNull
    User getUser();

    @NonNull
    String getAccountId();

    /** The sections and actions the user's privileges allow, as a set of NavigationAction.Action. */
    @NonNull
    Observable getEligibleNavigationActions();

    boolean isESMEnabled();

    /** The accounts signed in on the device: a map of each domain (DomainEntity) to its user (UserEntity). */
    @NonNull
    Single getAllUserAccounts();

    /** IMAGE, NAME, EMAIL and DOMAIN of the signed-in user. */
    @NonNull
    Map<String, String> getUserDisplayInfo();

    UserEntity getUserEntityForAccountId(String accountId);

    Completable switchUser(long userId);

    /** Signs the current user out; emits the domain key of the account signed out of. */
    @NonNull
    Single logoutCurrentUser();
}
