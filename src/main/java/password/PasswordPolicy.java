package password;

import java.util.List;

/** The rules a new password must meet, as shown to the user. */
public class PasswordPolicy {
    private final List<String> rules;

    public PasswordPolicy(List<String> rules) {
        this.rules = rules;
    }

    public List<String> getRules() {
        return rules;
    }
}
