package contract;

/** The push registration service, as its presenter drives it: one call per start it handles. */
public interface RegisterServiceListener {
    void markStartFinished(int startID);

    void startForegroundNotification();

    void stopForegroundNotification();
}
