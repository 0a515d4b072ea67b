/*
 * Keeps the user repository, the user-not-available error handler and the notification burst DAO
 * given to the constructor in final fields.
 */
package com.talnero.helpdesk.data.notifications;

import notificationburst.NotificationBurstDao;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** The notifications kept on the device for the signed-in user, in bursts as they came. */
public class NotificationStore {
    private final UserRepository userRepository;
    private final UserNotAvailableErrorHandler userNotAvailableErrorHandler;
    private final NotificationBurstDao notificationBurstDao;

    public NotificationStore(UserRepository userRepository, UserNotAvailableErrorHandler userNotAvailableErrorHandler, NotificationBurstDao notificationBurstDao) {
        this.userRepository = userRepository;
        this.userNotAvailableErrorHandler = userNotAvailableErrorHandler;
        this.notificationBurstDao = notificationBurstDao;
    }
}
