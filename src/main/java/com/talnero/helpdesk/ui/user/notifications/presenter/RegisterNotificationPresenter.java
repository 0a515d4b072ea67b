package com.talnero.helpdesk.ui.user.notifications.presenter;

import android.os.Handler;
import android.os.Looper;

import com.talnero.helpdesk.domain.notifications.interactor.NotificationInteractor;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;

import app.push.PushToggleView;
import contract.RegisterServiceListener;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.repository.UserRepository;

/**
 * The push registration of the signed-in user's device with the notification service: a new
 * push token registers a pipe for it (after the user's notification identity is set up), and
 * unregistering removes the pipe and the notifications shown. Each start of the service is
 * marked finished when its work ends, well or not.
 */
public class RegisterNotificationPresenter implements PushToggleView {
    private final SettingsInteractor settingsInteractor;
    private final NotificationInteractor notificationInteractor;
    private final UserRepository userRepository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RegisterServiceListener listener;

    public RegisterNotificationPresenter(SettingsInteractor settingsInteractor, NotificationInteractor notificationInteractor, UserRepository userRepository) {
        this.settingsInteractor = settingsInteractor;
        this.notificationInteractor = notificationInteractor;
        this.userRepository = userRepository;
    }

    @Override
    public void attachView(RegisterServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        disposables.clear();
        listener = null;
    }

    private UserEntity currentUser() throws InterruptedException {
        return (UserEntity) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> userRepository.getCurrentUserEntity(continuation));
    }

    /** Registration goes ahead only for a signed-in user; a token already registered goes again only when asked to update it. */
    @Override
    public boolean requestPermission(boolean updateToken) {
        try {
            UserEntity user = currentUser();
            return user != null && (updateToken || user.getMainProjectPipeId() == null);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Registers the device's push token for the start [startId]. */
    @Override
    public void showChannel(int startId, String token) {
        run(startId, Completable.wrap((CompletableSource) settingsInteractor.irisSetUp())
                .andThen(Completable.wrap((CompletableSource) settingsInteractor.updateTokenInIris(token))));
    }

    /** Unregisters the signed-in user's device for the start [startId]. */
    @Override
    public void setBadgeCount(int startId) {
        run(startId, Completable.defer(() -> {
            UserEntity user = currentUser();
            return user == null ? Completable.complete()
                    : Completable.wrap((CompletableSource) notificationInteractor.unregisterDeviceAndClearAllNotificationsForTheAccount(user.getPk(), user.getAccountId()));
        }));
    }

    private void run(int startId, Completable work) {
        disposables.add(work.subscribeOn(Schedulers.io()).onErrorComplete().observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post)).subscribe(() -> {
            if (listener != null) {
                listener.markStartFinished(startId);
            }
        }));
    }
}
