package conversation;

import android.text.Html;
import android.widget.TextView;

import javax.inject.Inject;

import dateutils.DateUtilsKt;

import model.ConversationNote;
import model.TicketCardItem;

/**
 * Writes the ticket page's rows: the properties card as its title and one line a property, and a
 * conversation as its author (marked when it is a private note), its time and its text.
 */
public class ConversationRenderer {

    @Inject
    public ConversationRenderer() {
    }

    public void renderCard(TextView view, TicketCardItem card) {
        StringBuilder text = new StringBuilder(card.getTitle() == null ? "" : card.getTitle());
        for (common.OptionItem option : card.getOptions()) {
            text.append('\n').append(option.getName());
        }
        view.setText(text.toString());
    }

    public void renderConversation(TextView view, ConversationNote note, String privateLabel) {
        String author = note.getAuthorName() == null ? "" : note.getAuthorName();
        String header = note.isPrivate() ? author + " (" + privateLabel + ")" : author;
        String body = note.getBody() == null ? "" : Html.fromHtml(note.getBody(), Html.FROM_HTML_MODE_COMPACT).toString().trim();
        view.setText(header + (note.getCreatedAt() == null ? "" : " · " + DateUtilsKt.toDisplayDateTime(note.getCreatedAt())) + "\n" + body);
    }
}
