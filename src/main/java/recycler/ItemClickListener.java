package recycler;

import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

/** Hears taps on a list's rows (FSBaseWithLoadMoreAdapter.OnItemClickListener under the name the recycler package's callers import). */
public interface ItemClickListener extends FSBaseWithLoadMoreAdapter.OnItemClickListener {
}
