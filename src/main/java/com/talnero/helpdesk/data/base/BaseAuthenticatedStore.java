package com.talnero.helpdesk.data.base;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/**
 * Base of the local stores that keep rows per signed-in user: their rows are keyed by the current
 * user's entity key. Without a current user the UserNotAvailableErrorHandler decides the failure.
 */
public abstract class BaseAuthenticatedStore {
    private final UserRepository userRepository;
    private final UserNotAvailableErrorHandler userNotAvailableErrorHandler;

    protected BaseAuthenticatedStore(UserRepository userRepository, UserNotAvailableErrorHandler userNotAvailableErrorHandler) {
        this.userRepository = userRepository;
        this.userNotAvailableErrorHandler = userNotAvailableErrorHandler;
    }

    protected long getUserEntityPK() {
        UserEntity entity;
        try {
            entity = BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, continuation) -> userRepository.getCurrentUserEntity(continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw userNotAvailableErrorHandler.userNotAvailable();
        }
        if (entity == null || entity.pk == null) {
            throw userNotAvailableErrorHandler.userNotAvailable();
        }
        return entity.pk;
    }
}
