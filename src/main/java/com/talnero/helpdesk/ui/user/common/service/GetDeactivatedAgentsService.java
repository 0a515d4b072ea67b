/*
 * Fetches the deactivated agents once on a start, saves them under the user's domain, then stops
 * the service. A start that arrives while a fetch is running only updates lastStartId, so the
 * running fetch stops the service for the latest start. Non-agent users skip the fetch. The work
 * runs on the io scheduler, and onDestroy disposes a fetch that has not finished.
 */
package com.talnero.helpdesk.ui.user.common.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.data.common.DeactivatedAgentsStore;
import com.talnero.helpdesk.data.common.FSCommonApi;
import com.talnero.helpdesk.data.common.model.v2.AgentsListResponse;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.List;

import javax.inject.Inject;

import base.BaseService;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;

/**
 * Fetches the deactivated agents of the signed-in agent's helpdesk when home starts and keeps
 * them, then stops. Requesters have no use for them.
 */
public class GetDeactivatedAgentsService extends BaseService {
    private static final String TAG = GetDeactivatedAgentsService.class.getSimpleName();
    /**
     * Page size passed to the deactivated agents call; only that one call is made.
     */
    private static final int PER_PAGE = 100;

    @Inject FSCommonApi commonApi;
    @Inject DeactivatedAgentsStore store;
    @Inject UserInteractor userInteractor;

    private Disposable fetching;
    /**
     * Written in onMAMStartCommand and read when the fetch ends on another thread; volatile makes
     * the latest value visible there.
     */
    private volatile int lastStartId;

    public static Intent createIntent(Context context) {
        return new Intent(context, GetDeactivatedAgentsService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TalneRoApp.get(this).getUserComponent()
            .deactivatedAgentsComponentFactory().create().inject(this);
    }

    @Override
    public int onMAMStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        // A new fetch starts only when there is none yet or the last one is disposed, which a
        // finished subscription also reports.
        if (fetching == null || fetching.isDisposed()) {
            fetching = Single.fromCallable(() -> userInteractor.getUser())
                .flatMap(user -> {
                    if (!user.isAgent()) {
                        return Single.just(user);
                    }
                    return Single.wrap((SingleSource<?>) commonApi.getDeactivatedAgentsList(PER_PAGE))
                        .doOnSuccess(agents -> store.save(user.getDomain(), (List<AgentsListResponse.Agent>) agents))
                        .map(agents -> user);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(user -> stopSelf(lastStartId), error -> {
                    Logger.debug(TAG, "Deactivated agents not fetched: " + error);
                    stopSelf(lastStartId);
                });
        }
        // The system does not restart the service if it kills it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onMAMBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (fetching != null) {
            fetching.dispose();
        }
        super.onDestroy();
    }
}
