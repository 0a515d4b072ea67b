package com.talnero.helpdesk.domain.announcement.interactor;

import Bl.w_2;

import com.talnero.helpdesk.data.announcement.AnnouncementApi;
import com.talnero.helpdesk.data.announcement.model.AnnouncementListItem;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** The announcements of the signed-in user: all of them, the unseen ones, and marking them seen. */
public class AnnouncementInteractor {
    private final AnnouncementApi announcementApi;

    @Inject
    public AnnouncementInteractor(AnnouncementApi announcementApi) {
        this.announcementApi = announcementApi;
    }

    public w_2<List<AnnouncementListItem>> getAnnouncementsList() {
        return announcementApi.getAnnouncements();
    }

    public w_2<AnnouncementListItem> getAnnouncement(long id) {
        return announcementApi.getAnnouncement(id);
    }

    /** The announcements that the user has not seen yet. */
    public w_2<List<AnnouncementListItem>> getUnreadAnnouncementsList() {
        return w_2.m(() -> getUnseenAnnouncementsFromTheList(announcementApi.getAnnouncements().single().blockingGet()));
    }

    public List<AnnouncementListItem> getUnseenAnnouncementsFromTheList(List<AnnouncementListItem> announcements) {
        List<AnnouncementListItem> unseen = new ArrayList<>();
        for (AnnouncementListItem announcement : announcements) {
            if (!announcement.isSeen()) {
                unseen.add(announcement);
            }
        }
        return unseen;
    }

    /** Tells the helpdesk in the background; the screens go on without waiting for it. */
    public void markAnnouncementsAsSeen(List<Long> ids) {
        announcementApi.markAnnouncementsAsSeen(ids).single().subscribeOn(Schedulers.io()).subscribe(reply -> { }, error -> { });
    }
}
