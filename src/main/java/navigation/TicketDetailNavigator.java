package navigation;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import model.ConversationNote;

/**
 * Keeps the ticket page's translation state across loads: which conversations show translated.
 * The page's presenter attaches itself for the time its view is attached.
 */
public class TicketDetailNavigator {
    private final Set<String> translatedConversationIds = new LinkedHashSet<>();
    private boolean descriptionTranslated;
    private Callbacks callbacks;

    /** What the navigator tells the ticket page's presenter. */
    public interface Callbacks {
        void setTranslatedConversations(Set conversationIds);

        void onMenuStateChanged();
    }

    public void attach(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void detach() {
        callbacks = null;
    }

    public boolean isDescriptionTranslated() {
        return descriptionTranslated;
    }

    public void onTicketLoaded() {
        publish();
    }

    /** A reload keeps what was translated; the new conversations come back translated. */
    public void onTicketReloading() {
    }

    public void onConversationsLoaded() {
        publish();
    }

    public void onTranslateDescription() {
        descriptionTranslated = true;
        if (callbacks != null) {
            callbacks.onMenuStateChanged();
        }
    }

    public void onTranslateConversation(ConversationNote note) {
        translatedConversationIds.add(note.getId());
        publish();
    }

    /** Translation settings are the device's; the page shows the same state afterwards. */
    public void onTranslationSettings() {
        publish();
    }

    public void onShowOriginal() {
        translatedConversationIds.clear();
        descriptionTranslated = false;
        publish();
        if (callbacks != null) {
            callbacks.onMenuStateChanged();
        }
    }

    private void publish() {
        if (callbacks != null) {
            callbacks.setTranslatedConversations(Collections.unmodifiableSet(new LinkedHashSet<>(translatedConversationIds)));
        }
    }
}
