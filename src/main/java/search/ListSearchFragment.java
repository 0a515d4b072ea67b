package search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import Bl.w_2;

import base.AppSchedulers;

import com.talnero.helpdesk.R;

import disposable.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * A search page that lists what its search finds, one line each, and shows the empty state when
 * nothing matches. An empty query clears the list. A tapped line opens what it stands for where
 * the page says how.
 */
public abstract class ListSearchFragment<T> extends BaseSearchFragment {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<T> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tvEmpty;
    private String query = "";

    protected abstract w_2<List<T>> find(String query);

    protected abstract String label(T item);

    /** Opens what the tapped line stands for; a page whose results open nothing leaves it. */
    protected void open(T item) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lists_section, container, false);
        root.findViewById(R.id.tvListsTitle).setVisibility(View.GONE);
        tvEmpty = root.findViewById(R.id.tvListsEmpty);
        tvEmpty.setText(R.string.no_search_results_header);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = root.findViewById(R.id.lvListsItems);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(results.get(position)));
        return root;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        query = "";
        super.onDestroyView();
    }

    @Override
    public void onQueryChanged(String query) {
        if (query.equalsIgnoreCase(this.query) || adapter == null) {
            return;
        }
        this.query = query.toLowerCase();
        disposables.clear();
        adapter.clear();
        results.clear();
        tvEmpty.setVisibility(View.GONE);
        if (this.query.trim().isEmpty()) {
            return;
        }
        disposables.add(find(this.query).single()
                .compose(AppSchedulers.<List<T>>singleSchedulers())
                .subscribe(found -> {
                    results.addAll(found);
                    for (T item : found) {
                        adapter.add(label(item));
                    }
                    tvEmpty.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
                }, error -> showErrorMessage(null, error.getMessage(), true)));
    }
}
