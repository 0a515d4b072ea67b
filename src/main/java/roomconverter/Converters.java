/*
 * Room type converters that store a user type as its enum constant name and account info as a Gson
 * JSON string, passing null through in both directions.
 */
package roomconverter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import talnero.libraries.user.data.model.UserAccountInfo;
import talnero.libraries.user.data.model.user.User;

/** Column forms of the values the database's entities hold. */
public class Converters {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromUserType(User.UserType userType) {
        return userType == null ? null : userType.name();
    }

    @TypeConverter
    public static User.UserType toUserType(String name) {
        // Enum.valueOf throws on a name with no matching constant, so renaming a constant breaks
        // rows written before the rename.
        return name == null ? null : User.UserType.valueOf(name);
    }

    @TypeConverter
    public static String fromUserAccountInfo(UserAccountInfo info) {
        return info == null ? null : GSON.toJson(info);
    }

    @TypeConverter
    public static UserAccountInfo toUserAccountInfo(String json) {
        return json == null ? null : GSON.fromJson(json, UserAccountInfo.class);
    }
}
