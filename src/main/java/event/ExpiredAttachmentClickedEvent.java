package event;

/** Posted when an attachment whose link has expired is tapped; the page says so. */
public final class ExpiredAttachmentClickedEvent {
}
