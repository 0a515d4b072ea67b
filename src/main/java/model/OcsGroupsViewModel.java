package model;

import java.util.List;

/** The groups an OCS contact card lists, in order. */
public class OcsGroupsViewModel {
    private final List<Object> groups;

    public OcsGroupsViewModel(List<Object> groups) {
        this.groups = groups;
    }

    public List<Object> getGroups() {
        return groups;
    }
}
