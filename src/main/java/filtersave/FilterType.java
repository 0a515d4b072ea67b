package filtersave;

/** Who a saved list view is shared with, and the value the server knows that choice by. */
public enum FilterType {
    ONLY_ME("only_me"),
    ALL_AGENTS("all_agents"),
    AGENTS_IN_GROUP("agents_in_group");

    private final String value;

    FilterType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
