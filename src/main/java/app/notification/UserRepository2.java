package app.notification;

import java.util.List;

/** What a form screen tells its user fields: the value a new field starts with, and a field's current users. */
public interface UserRepository2 {
    String getDefaultValue();

    List searchUsers(String tableField);
}
