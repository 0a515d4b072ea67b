/*
 * Shows a run of announcements one at a time in a single AlertDialog, loading each by id through
 * the interactor and marking it seen if it was not. newInstance stores the ids as a long array
 * plus the start position in the arguments. onCreateDialog injects, rebuilds the id list and
 * builds the dialog. Once the dialog is shown, the neutral button moves to the next index and
 * show() loads the announcement there. Loads are tracked in disposables, which onDestroy clears.
 */
package preview;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.announcement.interactor.AnnouncementInteractor;

import base.AppSchedulers;
import disposable.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows announcements one at a time, from the one at the start position; "Next" goes on through
 * the given ids. Each one shown is marked as seen.
 */
public class AnnouncementPreviewFragment extends DialogFragment {
    @Inject
    AnnouncementInteractor announcementInteractor;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private List<Long> ids;
    private int position;

    /**
     * ids must be non-null with no null entries, since each one is unboxed into the array.
     * startPosition must be a valid index, or ids.get fails in show.
     */
    public static AnnouncementPreviewFragment newInstance(List<Long> ids, int startPosition) {
        AnnouncementPreviewFragment fragment = new AnnouncementPreviewFragment();
        Bundle args = new Bundle();
        long[] idArray = new long[ids.size()];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = ids.get(i);
        }
        args.putLongArray("ARG_IDS", idArray);
        args.putInt("ARG_POSITION", startPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Injection must come before show() uses announcementInteractor.
        TalneRoApp.get(requireContext()).getUserComponent().inject(this);
        ids = new ArrayList<>();
        for (long id : requireArguments().getLongArray("ARG_IDS")) {
            ids.add(id);
        }
        position = requireArguments().getInt("ARG_POSITION");
        // Non-empty placeholders make the dialog lay out its title and message areas, which show()
        // fills in later.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(" ")
                .setMessage(" ")
                .setPositiveButton(R.string.got_it, null)
                .setNeutralButton(R.string.lists_next, null)
                .create();
        // An AlertDialog's buttons exist only once it is shown, so the button wiring and the first
        // load wait for this listener. Replacing the neutral button's click listener also stops
        // that button from dismissing the dialog.
        dialog.setOnShowListener(shown -> {
            // position is read at click time, so each tap moves one index past the announcement
            // last shown.
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> show(dialog, position + 1));
            show(dialog, position);
        });
        return dialog;
    }

    private void show(AlertDialog dialog, int index) {
        position = index;
        // Next stays enabled only while a later id exists. With 3 ids, index 1 gives 2 < 3, so it
        // is enabled; index 2 gives 3 < 3, so it is disabled.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(index + 1 < ids.size());
        long id = ids.get(index);
        disposables.add(announcementInteractor.getAnnouncement(id).single()
                .compose(AppSchedulers.singleSchedulers())
                .subscribe(announcement -> {
                    dialog.setTitle(announcement.getTitle());
                    // The body is rendered as HTML in compact mode.
                    dialog.setMessage(Html.fromHtml(String.valueOf(announcement.getBody()), Html.FROM_HTML_MODE_COMPACT));
                    if (!announcement.isSeen()) {
                        // Only an announcement that is not yet seen is marked, one id at a time.
                        announcementInteractor.markAnnouncementsAsSeen(Collections.singletonList(id));
                    }
                }, error -> dialog.setMessage(getString(R.string.generic_error_message))));
    }

    @Override
    public void onDestroy() {
        // Clearing cancels any load still running, so no callback touches the dialog after the
        // fragment is destroyed.
        disposables.clear();
        super.onDestroy();
    }
}
