package listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * scroll.EndlessScrollCallback under the name that the listener package's callers import; it also
 * takes row taps from adapters that report them as onItemClicked.
 */
public interface EndlessScrollCallback extends scroll.EndlessScrollCallback, RecyclerItemClickListener {
    @Override
    default void onItemClicked(RecyclerView parent, View view, int position) {
    }
}
