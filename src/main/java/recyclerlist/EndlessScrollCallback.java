package recyclerlist;

/**
 * scroll.EndlessScrollCallback under the name that the recyclerlist package's callers import.
 */
public interface EndlessScrollCallback extends scroll.EndlessScrollCallback,
        com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter.OnItemClickListener {
}
