/*
 * Blocks on the repository's suspend call for the stored current user, then passes that user's id
 * to the SDK with the agent flag; the id is null when the user, its account info or its user info
 * is missing.
 */
package iris;

import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.model.UserAccountInfo;
import talnero.libraries.user.data.repository.UserRepository;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Tells the notification service's SDK which user (and whether an agent) it serves. */
public final class IrisUserSetup {
    private IrisUserSetup() {
    }

    public static void configure(Boolean isAgent, UserRepository userRepository) throws InterruptedException {
        // runBlocking holds the calling thread until the lookup ends.
        UserEntity user = BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, continuation) -> userRepository.getCurrentUserEntity(continuation));
        UserAccountInfo info = user == null ? null : user.userAccountInfo;
        String userId = info == null || info.getUserInfo() == null ? null : info.getUserInfo().getUserDetail().getId();
        // A null isAgent counts as false.
        IrisSdk.INSTANCE.setUser(userId, Boolean.TRUE.equals(isAgent));
    }
}
