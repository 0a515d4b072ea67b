package com.talnero.helpdesk.data.base;

import com.talnero.helpdesk.v2.data.user.extension.UserRepositoryExtensionKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.model.UserAccountInfo;
import talnero.libraries.user.data.model.user.User;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/**
 * Base of the APIs that act for the signed-in user: the domain their URLs are built on, the auth
 * token their headers carry, and the notification service's URL, token and ids, all read from the
 * current user when asked. Without a current user the UserNotAvailableErrorHandler decides the
 * failure; a call interrupted while it reads the user (a cancelled call) fails with the interruption.
 */
public abstract class BaseAuthenticatedApi {
    private final UserRepository userRepository;
    private final UserNotAvailableErrorHandler userNotAvailableErrorHandler;

    protected BaseAuthenticatedApi(UserRepository userRepository, UserNotAvailableErrorHandler userNotAvailableErrorHandler) {
        this.userRepository = userRepository;
        this.userNotAvailableErrorHandler = userNotAvailableErrorHandler;
    }

    protected UserRepository getUserRepository() {
        return userRepository;
    }

    private User currentUser() {
        User user;
        try {
            user = BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, continuation) -> userRepository.getCurrentUser(continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (user == null) {
            throw userNotAvailableErrorHandler.userNotAvailable();
        }
        return user;
    }

    protected String getDomain() {
        return currentUser().getDomain();
    }

    protected String getAuthToken() {
        return currentUser().getAuthToken();
    }

    protected UserAccountInfo getUserAccountInfo() {
        UserEntity entity;
        try {
            entity = BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, continuation) -> userRepository.getCurrentUserEntity(continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (entity == null || entity.userAccountInfo == null) {
            throw userNotAvailableErrorHandler.userNotAvailable();
        }
        return entity.userAccountInfo;
    }

    protected String getIrisUrl() {
        return getUserAccountInfo().getAccountInfo().getConfiguration().getIrisNotificationUrl();
    }

    protected String getIrisJwtToken() {
        return getUserAccountInfo().getUserInfo().getUserDetail().getIrisJwtToken();
    }

    protected String getAccountID() {
        return getUserAccountInfo().getAccountInfo().getId();
    }

    protected String getUserID() {
        return getUserAccountInfo().getUserInfo().getUserDetail().getId();
    }
}
