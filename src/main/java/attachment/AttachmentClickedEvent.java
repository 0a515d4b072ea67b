package attachment;

/** Posted on the event bus when an attachment of a requested item is tapped. */
public class AttachmentClickedEvent {
}
