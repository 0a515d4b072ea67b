package announcements;

import base.BaseView;

import com.talnero.helpdesk.data.announcement.model.AnnouncementListItem;

import java.util.List;

/** The Home announcements section as its presenter drives it. */
public interface AnnouncementListView extends BaseView {
    void showAnnouncements(List<AnnouncementListItem> announcements);

    void showEmptyState();
}
