/*
 * Fetches the announcements list once and sends it to the attached view, choosing the empty state
 * for an empty list and passing errors to the base presenter's handleError as a message.
 */
package announcements;

import base.AppSchedulers;
import base.BasePresenter;

import com.talnero.helpdesk.data.announcement.model.AnnouncementListItem;
import com.talnero.helpdesk.domain.announcement.interactor.AnnouncementInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.List;

import javax.inject.Inject;

/** Loads the helpdesk's announcements for the Home announcements section. */
public class AnnouncementListPresenter extends BasePresenter<AnnouncementListView> {
    private final AnnouncementInteractor announcementInteractor;

    @Inject
    public AnnouncementListPresenter(UserInteractor userInteractor, AnnouncementInteractor announcementInteractor) {
        super(userInteractor);
        this.announcementInteractor = announcementInteractor;
    }

    public void loadAnnouncements() {
        disposables.add(announcementInteractor.getAnnouncementsList().single()
                .compose(AppSchedulers.<List<AnnouncementListItem>>singleSchedulers())
                .subscribe(announcements -> {
                    // The view may have been detached before the result comes; the result is then
                    // dropped.
                    if (view == null) {
                        return;
                    }
                    // An empty list shows the empty state instead of an empty list of titles.
                    if (announcements.isEmpty()) {
                        view.showEmptyState();
                    } else {
                        view.showAnnouncements(announcements);
                    }
                }, error -> handleError(error, ErrorDisplayType.Message)));
    }
}
