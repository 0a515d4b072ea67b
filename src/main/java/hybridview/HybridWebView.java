package hybridview;

import java.util.Map;

/** A screen that shows one of the helpdesk's web pages in place of a native form. */
public interface HybridWebView {
    void setTitle(int titleId);

    void showUrl(String url, Map<String, String> headers);

    /** The page has loaded: the progress goes away. */
    void closeScreen();

    void showError();

    /** The page's form was sent and the ticket exists. */
    void finishWithCreatedResult();
}
