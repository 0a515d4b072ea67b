package talnero.libraries.user.data.model.user;

/** A field of the helpdesk's user form, as the preloader lists it. */
public class UserField {
    private String name;
    private String label;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }
}
