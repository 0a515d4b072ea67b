package listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * scroll.EndlessScrollListener under the name that the listeners package's callers import.
 */
public abstract class EndlessScrollListener extends scroll.EndlessScrollListener {

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
