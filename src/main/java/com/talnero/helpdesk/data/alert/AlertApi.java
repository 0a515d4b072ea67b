/*
 * Sets up an authenticated API object: the user repository and the handler for a missing user go
 * to BaseAuthenticatedApi, and the HTTP client is kept in a field for its requests.
 */
package com.talnero.helpdesk.data.alert;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;

import network.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** The helpdesk's alerts, for the signed-in user. */
public class AlertApi extends BaseAuthenticatedApi {
    private final HttpClient httpClient;

    public AlertApi(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler, @NonNull HttpClient httpClient) {
        super(userRepository, userNotAvailableErrorHandler);
        this.httpClient = httpClient;
    }
}
