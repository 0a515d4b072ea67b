package model;

import com.talnero.helpdesk.R;

import common.OptionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/**
 * A conversation as a card of the ticket page, so that the page's option sheet and confirmation
 * can act on it: the card's id is "conversation:" and the conversation's id.
 */
public final class ConversationCards {
    public static final String PREFIX = "conversation:";
    public static final String DELETE_PREFIX = "delete-conversation:";

    private ConversationCards() {
    }

    /** Reply and forward for every conversation; edit and delete for an editable note. */
    public static TicketCardItem optionsCard(ConversationNote note, IntFunction<String> strings) {
        List<OptionItem> options = new ArrayList<>();
        options.add(new OptionItem(strings.apply(R.string.ticket_conversation_action_reply), "TICKET_CONVERSATION_ACTION_ID_REPLY"));
        options.add(new OptionItem(strings.apply(R.string.ticket_conversation_action_forward), "TICKET_CONVERSATION_ACTION_ID_FORWARD"));
        if (note.isEditable()) {
            options.add(new OptionItem(strings.apply(R.string.ticket_conversation_action_edit), "TICKET_CONVERSATION_ACTION_ID_EDIT"));
            options.add(new OptionItem(strings.apply(R.string.ticket_conversation_action_delete), "TICKET_CONVERSATION_ACTION_ID_DELETE"));
        }
        return new TicketCardItem(PREFIX + note.getId(), note.getAuthorName(), options);
    }

    public static TicketCardItem deleteCard(ConversationNote note) {
        return new TicketCardItem(DELETE_PREFIX + note.getId(), note.getAuthorName(), new ArrayList());
    }

    /** The conversation id of a card made here, or null for another card. */
    public static String conversationId(TicketCardItem card, String prefix) {
        return card != null && card.getId() != null && card.getId().startsWith(prefix) ? card.getId().substring(prefix.length()) : null;
    }
}
