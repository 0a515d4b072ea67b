package listitems;

import translation.FreddyTranslation;

/** A row of the requester's ticket page; the summary row is the ticket's description. */
public abstract class RequesterInfo {
    private RequesterInfo() {
    }

    /** Who asked and when, the description as plain text and as HTML, and its translation. */
    public static final class SummaryData extends RequesterInfo {
        private final String requesterName;
        private final String createdAt;
        private final String summary;
        private final String description;
        private final FreddyTranslation translation;

        public SummaryData(String requesterName, String createdAt, String summary, String description, FreddyTranslation translation) {
            this.requesterName = requesterName;
            this.createdAt = createdAt;
            this.summary = summary;
            this.description = description;
            this.translation = translation;
        }

        public String requesterName() {
            return requesterName;
        }

        public String createdAt() {
            return createdAt;
        }

        public String summary() {
            return summary;
        }

        public String description() {
            return description;
        }

        public FreddyTranslation translation() {
            return translation;
        }
    }
}
