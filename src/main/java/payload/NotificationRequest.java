package payload;

import com.talnero.helpdesk.domain.notifications.model.NotificationPayload;

import java.util.List;

/** The notifications that one push message brings for one account, with the account's title. */
public class NotificationRequest {

    /** Which account the message is for, and whether it only says "you have new notifications". */
    public static class Metadata {
        private final String accountId;
        private final boolean shouldShowSpecialNotification;

        public Metadata(String accountId, boolean shouldShowSpecialNotification) {
            this.accountId = accountId;
            this.shouldShowSpecialNotification = shouldShowSpecialNotification;
        }

        public String getAccountId() {
            return accountId;
        }

        public boolean getShouldShowSpecialNotification() {
            return shouldShowSpecialNotification;
        }
    }

    private final String title;
    private final Metadata metadata;
    private final List<NotificationPayload> payloads;

    public NotificationRequest(String title, Metadata metadata, List<NotificationPayload> payloads) {
        this.title = title;
        this.metadata = metadata;
        this.payloads = payloads;
    }

    public String getTitle() {
        return title;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public List<NotificationPayload> getPayloads() {
        return payloads;
    }
}
