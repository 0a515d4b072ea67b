package com.talnero.helpdesk.data.announcement;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;

import network.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** The helpdesk's announcements, for the signed-in user. */
public class AnnouncementApi extends BaseAuthenticatedApi {
    private final Context context;
    private final HttpClient httpClient;

    public AnnouncementApi(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler,
                           @NonNull Context context, @NonNull HttpClient httpClient) {
        super(userRepository, userNotAvailableErrorHandler);
        this.context = context;
        this.httpClient = httpClient;
    }
}
