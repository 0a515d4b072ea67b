/*
 * Dagger builds each API here from the user repository, the handler for a missing user and the
 * HTTP client, all taken from the surrounding graph. The methods carry no scope, so each injection
 * gets a new instance.
 */
package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.data.approvals.ApprovalsApi;
import com.talnero.helpdesk.data.oncall.ShiftEventsApi;

import dagger.Module;
import dagger.Provides;
import httpclient.HttpClient;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** The APIs of the account's screens. */
@Module
public abstract class AccountModule {

    @Provides
    static ApprovalsApi approvalsApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, HttpClient httpClient) {
        return new ApprovalsApi(userRepository, errorHandler, httpClient);
    }

    @Provides
    static ShiftEventsApi shiftEventsApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, HttpClient httpClient) {
        return new ShiftEventsApi(userRepository, errorHandler, httpClient);
    }
}
