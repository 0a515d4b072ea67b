/*
 * Shows the announcement titles in a list, with an empty message when there are none, filled by
 * AnnouncementListPresenter. ids holds each shown announcement's id at the same index as its title
 * in the adapter, so a tapped position maps straight to an id; a tap opens the preview dialog with
 * a copy of all ids and that position. The presenter is attached and asked to load in onCreateView
 * and is detached in onDestroyView.
 */
package announcements;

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
import com.talnero.helpdesk.data.announcement.model.AnnouncementListItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import preview.AnnouncementPreviewFragment;

/** Home's announcements section: the helpdesk's announcements; a tap opens them in the preview. */
public class AnnouncementListFragment extends BaseFragment implements AnnouncementListView {
    @Inject
    AnnouncementListPresenter presenter;

    private final List<Long> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tvEmpty;

    public static AnnouncementListFragment newInstance() {
        return new AnnouncementListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView uses the presenter.
        TalneRoApp.get(getContext()).getUserComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lists_section, container, false);
        ((TextView) root.findViewById(R.id.tvListsTitle)).setText(R.string.home_announcements);
        tvEmpty = root.findViewById(R.id.tvListsEmpty);
        tvEmpty.setText(R.string.lists_no_announcements);
        ListView list = root.findViewById(R.id.lvListsItems);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // The ids list is copied, so later reloads don't change what the open preview pages
        // through.
        list.setOnItemClickListener((parent, view, position, id) ->
                AnnouncementPreviewFragment.newInstance(new ArrayList<>(ids), position).show(getChildFragmentManager(), "FRAGMENT_TAG_ANNOUNCEMENT_PREVIEW"));
        // Attaching must come before loading so that the result has a view to reach.
        presenter.attachView(this);
        presenter.loadAnnouncements();
        return root;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showAnnouncements(List<AnnouncementListItem> announcements) {
        // Both lists are cleared and refilled together to keep their indexes aligned.
        ids.clear();
        adapter.clear();
        for (AnnouncementListItem announcement : announcements) {
            ids.add(announcement.getId());
            adapter.add(announcement.getTitle());
        }
        tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        ids.clear();
        adapter.clear();
        tvEmpty.setVisibility(View.VISIBLE);
    }
}
