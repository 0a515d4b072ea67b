/*
 * Contract for searching users by a query and supplying a token.
 */
package app.notification;

import java.util.List;

public interface UserSearchRepository {

    List searchUsers(String query);

    String getToken();

}
