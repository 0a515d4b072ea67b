/*
 * A full-screen dialog lets the user search and pick a CI type from a list handed in through
 * newInstance. The list travels in the fragment arguments and is read back in onCreate. The views
 * and an empty adapter are set up in onCreateView, and the adapter is filled in onActivityCreated.
 * Search text changes pass through a delayed handler, so only the last text within half a second
 * filters the adapter. Tapping an item reports it to the selection listener and closes the dialog.
 */
package com.talnero.helpdesk.ui.user.asset.form.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;

import formmodel.CIType;

import viewhelper.ViewHelper;

import localization.Localizer;

import citype.CITypeAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CITypeOptionChooserFragment
    extends DialogFragment
    implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener
{

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.sv_search)
    SearchView svSearch;

    @BindView(R.id.lv_ci_types)
    ListView lvCITypes;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private Unbinder unbinder;

    private List ciTypes;

    private CITypeAdapter adapter;

    private CITypeSelectionListener listener;

    /**
     * Holds the fragment only weakly, so a queued filter message does not keep a closed fragment
     * alive; once the fragment is collected the message is dropped.
     */
    private FilterHandler handler = new FilterHandler(this);

    // Applies the delayed search filter without leaking the fragment
    private static class FilterHandler extends Handler {

        private WeakReference<CITypeOptionChooserFragment> fragmentRef;

        FilterHandler(CITypeOptionChooserFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CITypeOptionChooserFragment fragment = fragmentRef.get();
            if (fragment != null) {
                applyFilter(fragment, (String) (msg.obj));
            }
        }
    }

    private void hideEmptyView() {
        tvEmpty.setVisibility(View.GONE);
    }

    /**
     * Static entry point the handler calls with the fragment it got from its weak reference.
     */
    static void applyFilter(CITypeOptionChooserFragment fragment, String filterString) {
        fragment.filterAdapter(filterString);
    }

    public static CITypeOptionChooserFragment newInstance(List ciTypes, CITypeSelectionListener listener) {
        CITypeOptionChooserFragment fragment = new CITypeOptionChooserFragment();
        fragment.storeArguments(ciTypes, listener);
        return fragment;
    }

    private void storeArguments(List ciTypes, CITypeSelectionListener listener) {
        Bundle args = new Bundle();
        // The cast requires the list given to newInstance to be an ArrayList of Parcelable items,
        // while the listener is kept only in a field, not in the arguments.
        args.putParcelableArrayList("EXTRA_KEY_CI_TYPES", (ArrayList) (ciTypes));
        setArguments(args);
        this.listener = listener;
    }

    private void restoreCiTypes(Bundle args) {
        if (args != null) {
            // With no arguments ciTypes stays null, and populateAdapter then leaves the list
            // empty.
            ciTypes = args.getParcelableArrayList("EXTRA_KEY_CI_TYPES");
        }
    }

    private void setupViews() {
        toolbar.setNavigationIcon(R.drawable.ic_x);
        toolbar.setNavigationOnClickListener(this::onNavigateBack);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setContentInsetsAbsolute(0, 0);

        svSearch.setQueryHint(getString(R.string.list_hint_search));
        svSearch.setIconifiedByDefault(false);
        svSearch.onActionViewExpanded();
        svSearch.setOnQueryTextListener(this);

        // The adapter starts empty, and populateAdapter fills it later in onActivityCreated.
        adapter = new CITypeAdapter(getContext(), new ArrayList<>());
        lvCITypes.setAdapter(adapter);
        lvCITypes.setEmptyView(tvEmpty);
        lvCITypes.setOnItemClickListener(this);

        ViewHelper.setText(tvEmpty, Localizer.INSTANCE.localize(getString(R.string.failure_no_result_found)));
    }

    private void onNavigateBack(View view) {
        ViewHelper.debounceClick(view);
        dismiss();
    }

    private void onCiTypeSelected(CIType ciType) {
        if (listener != null) {
            listener.onSelected(ciType);
        }
        // The dialog is dismissed even when no listener is set.
        dismiss();
    }

    /**
     * Each text change removes the pending message with what 100 and queues a new one 500 ms
     * later. Example: typing "a", "ab" and "abc" within half a second filters only once, with
     * "abc".
     */
    private void scheduleFilter(String filterString) {
        handler.removeMessages(100);
        Message msg = handler.obtainMessage(100, filterString);
        handler.sendMessageDelayed(msg, 500L);
    }

    private void filterAdapter(String filterString) {
        adapter.getFilter().filter(filterString);
    }

    private void populateAdapter() {
        if (ciTypes != null) {
            adapter.setItems(ciTypes);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreCiTypes(getArguments());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.layout_form_ci_type_chooser, container, false);
        unbinder = ButterKnife.bind(this, layoutView);
        setupViews();
        // The empty message starts hidden right after setup.
        hideEmptyView();
        return layoutView;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields; a second unbind would throw, so this runs once for each
        // created view.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewHelper.clearFocus(view);
        // A null item from the adapter is ignored and the dialog stays open.
        CIType selectedCIType = adapter.getItem(position);
        if (selectedCIType != null) {
            onCiTypeSelected(selectedCIType);
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        scheduleFilter(query);
        // Returning true marks the change as handled, while the actual filtering happens later
        // through the handler.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling, since filtering already
        // follows each text change.
        return false;
    }

    @Override
    public void onStart() {
        // Full screen is applied before super.onStart, and the window is stretched to match its
        // parent afterwards, once the dialog exists.
        ViewHelper.applyFullScreen(this);
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Receives the picked CIType just before the dialog dismisses itself.
     */
    public interface CITypeSelectionListener {
        void onSelected(CIType ciType);
    }
}
