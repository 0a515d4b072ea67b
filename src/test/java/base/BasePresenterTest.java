/*
 * Runs the presenter base through a bare subclass. It adds an empty Disposable before detach and
 * another after a fresh attach, then checks the view reference and the state of each Disposable.
 */
package base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Detaching the view stops the running work, and a presenter attached again can start new work.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    /**
     * A concrete subclass is needed to create the presenter; it adds nothing to the base.
     */
    private static class ScreenPresenter extends BasePresenter<BaseView> {
        ScreenPresenter() {
            super(null);
        }
    }

    @Test
    public void detachDisposesRunningWorkAndKeepsThePresenterUsable() {
        ScreenPresenter presenter = new ScreenPresenter();
        presenter.attachView(new BaseView() { });
        // An empty Disposable starts undisposed, so a later disposed state can only come from
        // detachView.
        Disposable running = Disposable.empty();
        presenter.disposables.add(running);

        presenter.detachView();

        assertTrue(running.isDisposed());
        assertNull(presenter.view);

        presenter.attachView(new BaseView() { });
        Disposable next = Disposable.empty();
        presenter.compositeDisposable.add(next);
        assertFalse("work started after a new attach keeps running", next.isDisposed());
    }
}
