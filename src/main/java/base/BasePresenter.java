package base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.ui.common.view.FSErrorView;

import disposable.CompositeDisposable;
import logging.Logger;

/**
 * Base of the presenters: holds the attached view (null while none is attached), the signed-in
 * user's interactor and the subscriptions, which detachView disposes, and shows errors on the
 * view's screen.
 */
public abstract class BasePresenter<V extends BaseView> {

    private static final String TAG = "BasePresenter";

    /** Where an error shows: as a message over the screen, or in the screen's error view. */
    public enum ErrorDisplayType {
        Message,
        View
    }

    protected final UserInteractor userInteractor;

    /** The user's interactor under the name the form presenters read (workspaces, privileges, account). */
    protected final UserInteractor commonInteractor;

    /** The user's interactor under the name the catalog request presenter reads (agent or requester, the user's fields). */
    protected final UserInteractor session;

    protected final CompositeDisposable disposables = new CompositeDisposable();

    /** The same subscriptions as disposables, under the name the Kotlin presenters use. */
    protected final CompositeDisposable compositeDisposable = disposables;

    protected V view;

    protected BasePresenter(UserInteractor userInteractor) {
        this.userInteractor = userInteractor;
        this.commonInteractor = userInteractor;
        this.session = userInteractor;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void attach(V view) {
        attachView(view);
    }

    /** Drops the view and disposes the running subscriptions, so no result reaches a gone screen. */
    public void detachView() {
        disposables.clear();
        view = null;
    }

    protected void handleError(Throwable error, ErrorDisplayType displayType) {
        showError(error, displayType);
    }

    /**
     * Shows the error's message, or the generic one when it has none. ErrorDisplayType.View puts
     * it in the screen's FSErrorView when the screen has one, else it shows as a message dialog.
     * Does nothing while no view is attached.
     */
    protected void showError(Throwable error, ErrorDisplayType displayType) {
        if (view == null) {
            return;
        }
        Logger.logError(TAG, error);
        Activity activity = null;
        View root = null;
        if (view instanceof BaseFragment) {
            activity = ((BaseFragment) view).getActivity();
            root = ((BaseFragment) view).getView();
        } else if (view instanceof Activity) {
            activity = (Activity) view;
            root = activity.getWindow().getDecorView();
        }
        if (activity == null) {
            return;
        }
        String message = errorMessage(activity, error);
        FSErrorView errorView = displayType == ErrorDisplayType.View ? findErrorView(root) : null;
        if (errorView != null) {
            errorView.showError(0, null, message);
            errorView.setVisibility(View.VISIBLE);
        } else if (view instanceof BaseFragment) {
            ((BaseFragment) view).showErrorMessage(null, message, true);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showErrorMessage(null, message, true);
        }
    }

    protected void showError(Throwable error, core.ErrorHandling.ErrorDisplayType displayType) {
        showError(error, displayType == core.ErrorHandling.ErrorDisplayType.View
                ? ErrorDisplayType.View : ErrorDisplayType.Message);
    }

    private static String errorMessage(Context context, Throwable error) {
        String message = error == null ? null : error.getMessage();
        return TextUtils.isEmpty(message) ? context.getString(R.string.generic_error_message) : message;
    }

    private static FSErrorView findErrorView(View root) {
        if (root instanceof FSErrorView) {
            return (FSErrorView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                FSErrorView found = findErrorView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
