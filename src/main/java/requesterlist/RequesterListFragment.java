/*
 * Home's requesters section, showing requester names in a ListView for a filter passed in the
 * arguments. onCreate injects the presenter. onCreateView builds the list, attaches this view and
 * asks the presenter to load the requesters for the filter. The presenter answers through
 * showRequesters, showEmptyState or openRequester. Row taps are forwarded to the presenter by
 * position only, and onDestroyView detaches the presenter.
 */
package requesterlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseFragment;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;

import customerdetail.CustomerId;
import customermodel.CustomerItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import requester.RequesterFilter;
import talnero.features.customer.ui.detail.view.Customer2DetailActivity;

/** Home's requesters section: the requesters its filter lets through; a tap opens the profile. */
public class RequesterListFragment extends BaseFragment implements RequesterListView {
    @Inject
    RequesterListPresenter presenter;

    private ArrayAdapter<String> adapter;
    private TextView tvEmpty;

    /**
     * The filter is stored as a Serializable and read back in onCreateView.
     */
    public static RequesterListFragment newInstance(RequesterFilter filter) {
        RequesterListFragment fragment = new RequesterListFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_FILTER", filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onCreateView uses the presenter.
        TalneRoApp.get(getContext()).getUserComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lists_section, container, false);
        ((TextView) root.findViewById(R.id.tvListsTitle)).setText(R.string.customers);
        tvEmpty = root.findViewById(R.id.tvListsEmpty);
        tvEmpty.setText(R.string.lists_no_requesters);
        ListView list = root.findViewById(R.id.lvListsItems);
        // The adapter holds names only, so a row's position is the only link back to its
        // requester.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // A position matches a requester only while the rows keep the order that showRequesters
        // received.
        list.setOnItemClickListener((parent, view, position, id) -> presenter.onRequesterSelected(position));
        // The view is attached before loading, so results have a view to reach.
        presenter.attachView(this);
        presenter.loadRequesters((RequesterFilter) requireArguments().getSerializable("ARG_FILTER"));
        return root;
    }

    @Override
    public void onDestroyView() {
        // Detaching before the views go stops later presenter callbacks from touching views that
        // are being destroyed.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showRequesters(List<CustomerItem> requesters) {
        adapter.clear();
        // Rows are rebuilt in the order given, which is the order tap positions refer to.
        for (CustomerItem requester : requesters) {
            adapter.add(requester.getName());
        }
        tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        adapter.clear();
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void openRequester(CustomerItem requester) {
        // Opens the customer detail page for the requester, with its id wrapped in a CustomerId.
        startActivity(Customer2DetailActivity.Companion.newIntent(requireContext(), new CustomerId(requester.getId())));
    }
}
