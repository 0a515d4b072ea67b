/*
 * Holds a notification that is ready to post: its int id, its NotificationCompat builder, the
 * payload it shows and the actor's avatar bitmap. The id, builder and payload are fixed at
 * construction; only the avatar can be replaced afterwards.
 */
package model;

import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.talnero.helpdesk.domain.notifications.model.NotificationPayload;

/** A notification made ready to post: its id, its builder, the payload it shows and the actor's avatar. */
public class NotificationInfo {
    private final int id;
    private final NotificationCompat.Builder builder;
    private final NotificationPayload payload;
    /**
     * Not final, unlike the other fields: setLargeIcon can swap it after construction, and
     * getLargeIcon returns whatever was set last, which is null if null was passed.
     */
    private Bitmap largeIcon;

    public NotificationInfo(int id, NotificationCompat.Builder builder, NotificationPayload payload, Bitmap largeIcon) {
        this.id = id;
        this.builder = builder;
        this.payload = payload;
        this.largeIcon = largeIcon;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the held builder itself, not a copy, so anything set through it changes the builder
     * this object carries.
     */
    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    public NotificationPayload getPayload() {
        return payload;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }
}
