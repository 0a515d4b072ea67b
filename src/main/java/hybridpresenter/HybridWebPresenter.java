package hybridpresenter;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.Collections;
import java.util.regex.Pattern;

import javax.inject.Inject;

import hybridview.HybridWebView;

/**
 * The web portal's new-ticket page in the app: opens the page the display domain serves at
 * /support/tickets/new, and once the page moves on to the
 * created ticket's page, the ticket is made and the screen ends with that result.
 */
public class HybridWebPresenter {
    private static final Pattern CREATED_TICKET_PAGE = Pattern.compile("https?://[^/]+/support/tickets/\\d+/?(\\?.*)?");

    private final UserInteractor userInteractor;
    private HybridWebView view;

    @Inject
    public HybridWebPresenter(UserInteractor userInteractor) {
        this.userInteractor = userInteractor;
    }

    public void attachView(HybridWebView view) {
        this.view = view;
        view.setTitle(R.string.localization_key_new_ticket);
        // The page is the signed-in user's: it carries the same credentials as the app's calls.
        view.showUrl(getTicketCreateUrl(), Collections.singletonMap("Authorization", userInteractor.getAuthorizationToken()));
    }

    public String getTicketCreateUrl() {
        return "https://" + userInteractor.getCurrentUserDisplayDomain() + "/support/tickets/new";
    }

    public void onPageStarted(String url) {
        if (view != null && url != null && CREATED_TICKET_PAGE.matcher(url).matches()) {
            view.finishWithCreatedResult();
        }
    }

    public void onPageFinished() {
        if (view != null) {
            view.closeScreen();
        }
    }

    public void onPageError() {
        if (view != null) {
            view.closeScreen();
            view.showError();
        }
    }

    public void detach() {
        view = null;
    }
}
