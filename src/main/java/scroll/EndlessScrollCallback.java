package scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

/**
 * Marks a screen whose list loads more pages through an EndlessScrollListener; the screen hands
 * itself to its list adapter as the row tap listener.
 */
public interface EndlessScrollCallback extends FSBaseWithLoadMoreAdapter.OnItemClickListener {
    /** A tap on a row; screens whose rows open something override it. */
    @Override
    default void onItemClick(RecyclerView parent, View view, int position) {
    }
}
