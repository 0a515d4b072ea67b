package talnero.libraries.user.data.model.user;

import java.util.List;

/** Properties of the signed-in user that the preloader sends: the user form's fields. */
public class UserProperties {
    private List<UserField> userFields;
    private String language;

    public List<UserField> getUserFields() {
        return userFields;
    }

    public void setUserFields(List<UserField> userFields) {
        this.userFields = userFields;
    }

    /** The user's language, which the v2 change form is asked in. */
    public String getLanguage() {
        return language;
    }
}
