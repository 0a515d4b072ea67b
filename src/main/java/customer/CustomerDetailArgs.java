package customer;

import java.io.Serializable;

/** What the customer detail screen opens: the customer's (contact's) id. */
public class CustomerDetailArgs implements Serializable {
    private final String contactId;

    public CustomerDetailArgs(String contactId) {
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }
}
