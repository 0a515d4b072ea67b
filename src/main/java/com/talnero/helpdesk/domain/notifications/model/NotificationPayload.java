package com.talnero.helpdesk.domain.notifications.model;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * One notification as the push message or the notification list carries it: what happened
 * (its type, by whom) on which record (module type and id) of which account.
 */
public class NotificationPayload {
    private static final String TYPE_DELEGATE_CREATE = "delegate_create";

    /** What the notification says and about whom. */
    public static class ExtraData {
        private String title;
        private String actorId;
        private String priority;
        private String subject;
        private List<OcsNotificationAction> ocsActions;

        public ExtraData(String title, String actorId) {
            this.title = title;
            this.actorId = actorId;
        }

        public String getTitle() {
            return title;
        }

        public String getActorId() {
            return actorId;
        }

        public String getPriority() {
            return priority;
        }

        public String getSubject() {
            return subject;
        }

        public List<OcsNotificationAction> getOcsActions() {
            return ocsActions;
        }
    }

    private String id;
    private String moduleId;
    private String moduleType;
    private String notificationType;
    private String actor;
    public String accountId;
    private String approvalToken;
    public ExtraData extraData;
    private transient int randomNotificationId;

    public NotificationPayload(String id, String moduleId, String moduleType, String notificationType, String actor, String accountId, ExtraData extraData) {
        this.id = id;
        this.moduleId = moduleId;
        this.moduleType = moduleType;
        this.notificationType = notificationType;
        this.actor = actor;
        this.accountId = accountId;
        this.extraData = extraData;
    }

    public String getId() {
        return id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getActor() {
        return actor;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getApprovalToken() {
        return approvalToken;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public boolean isApprovalNotification() {
        return notificationType != null && notificationType.contains("approval");
    }

    public boolean isDelegateCreateNotification() {
        return TYPE_DELEGATE_CREATE.equals(notificationType);
    }

    /** On-call alerts (from the on-call service) carry types that start with "ocs". */
    public boolean isOcsNotification() {
        return notificationType != null && notificationType.startsWith("ocs");
    }

    /** The id this notification is posted under: drawn once, the same for every later ask. */
    public synchronized int getRandomNotificationId() {
        if (randomNotificationId == 0) {
            randomNotificationId = ThreadLocalRandom.current().nextInt(1, Integer.MAX_VALUE);
        }
        return randomNotificationId;
    }
}
