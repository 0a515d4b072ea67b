package todo;

import asset.AssetFilter;

/**
 * What the to-do list shows: the kinds of items (tickets, changes, tasks), whose they are, and
 * their state. A null part lets everything through.
 */
public class TodoFilter {
    private final AssetFilter moduleFilter;
    private final AssetFilter creatorFilter;
    private final AssetFilter statusFilter;

    public TodoFilter(AssetFilter moduleFilter, AssetFilter creatorFilter, AssetFilter statusFilter) {
        this.moduleFilter = moduleFilter;
        this.creatorFilter = creatorFilter;
        this.statusFilter = statusFilter;
    }

    public AssetFilter getModuleFilter() {
        return moduleFilter;
    }

    public AssetFilter getCreatorFilter() {
        return creatorFilter;
    }

    public AssetFilter getStatusFilter() {
        return statusFilter;
    }

    public boolean isApplied() {
        return moduleFilter != null || creatorFilter != null || statusFilter != null;
    }

    /** Whether the item passes the kind and state parts (the creator part is the server's). */
    public boolean accepts(TodoItem item) {
        boolean module = moduleFilter == null || moduleFilter.getId().equals(item.getModule());
        boolean status = statusFilter == null || String.valueOf(item.isDone()).equals(statusFilter.getId());
        return module && status;
    }
}
