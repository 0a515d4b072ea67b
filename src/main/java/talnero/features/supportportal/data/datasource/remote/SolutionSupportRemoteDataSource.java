/*
 * Gives the support portal its own type for the helpdesk solutions API. It adds no calls of its
 * own; it only hands the user repository, the user-not-available handler and the HTTP client to
 * SolutionsApi.
 */
package talnero.features.supportportal.data.datasource.remote;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.data.solutions.SolutionsApi;

import http.HttpClient;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** The support portal's solutions: the helpdesk's solutions API, read for the signed-in user. */
public class SolutionSupportRemoteDataSource extends SolutionsApi {
    public SolutionSupportRemoteDataSource(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler,
                                           @NonNull HttpClient httpClient) {
        super(userRepository, userNotAvailableErrorHandler, httpClient);
    }
}
