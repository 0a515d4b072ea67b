package customermodel;

/** A requester (customer) of the helpdesk as the lists and the profile show it. */
public class CustomerItem {
    private String id;
    private String name;
    private String email;
    private String jobTitle;
    private String phone;

    public CustomerItem() {
    }

    public CustomerItem(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getPhone() {
        return phone;
    }
}
