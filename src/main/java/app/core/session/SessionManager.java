/*
 * Process-wide holder for the current user model, reached through a lazily created single
 * instance.
 */
package app.core.session;

import common.PreviewContentViewModel;

public class SessionManager {
    private static SessionManager instance;
    /**
     * Null until setUser is first called; getUser hands back the same reference that was set.
     */
    private PreviewContentViewModel user;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public PreviewContentViewModel getUser() {
        return user;
    }

    public void setUser(PreviewContentViewModel user) {
        this.user = user;
    }
}
