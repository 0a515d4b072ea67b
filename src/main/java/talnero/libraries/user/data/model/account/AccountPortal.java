/*
 * Holds one portal's id, name and URL, set once by the constructor. There are no setters, so the
 * values stay as built.
 */
package talnero.libraries.user.data.model.account;

/** A support portal of the account. */
public class AccountPortal {
    private String id;
    private String name;
    private String url;

    public AccountPortal(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
