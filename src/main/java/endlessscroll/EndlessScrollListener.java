package endlessscroll;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * scroll.EndlessScrollListener under the name that the endlessscroll package's callers import.
 */
public abstract class EndlessScrollListener extends scroll.EndlessScrollListener {

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
